/*
 * Hosts the panel settings screen: a pager of settings fragments, a back control, and an animated
 * button promoting other apps that is hidden for premium users. Both clickable controls share one
 * listener that dispatches on view id. Leaving, by the back control or the system back key,
 * finishes the activity and plays a slide-out transition.
 */
package com.melnoria.assitivetouchs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.adapter.PanelSettingPagerAdapter;
import com.melnoria.assitivetouchs.animation.ActivityAnim;
import com.melnoria.assitivetouchs.util.AdsUtil;

public class PanelSettingActivity extends FragmentActivity {
    private ViewPager viewPager;
    private PanelSettingPagerAdapter adapter;
    private FrameLayout btUpdateVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panel_setting);

        btUpdateVersion = (FrameLayout) findViewById(R.id.bt_new_app_container);
        btUpdateVersion.setOnClickListener(onClickListener);
        TextView textViewbtn = (TextView) findViewById(R.id.bt_new_app);
        // The shake-and-zoom animation runs on the button text even when its container is hidden
        // below.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_shake);
        textViewbtn.startAnimation(myAnim);
        // Premium is read from a static flag on MainActivity once at creation, so a change later
        // does not update this screen until it is recreated.
        if(MainActivity.mIsPremium){
            AdsUtil.hideAdsNative(this);
            btUpdateVersion.setVisibility(View.GONE);
        }else {
            btUpdateVersion.setVisibility(View.VISIBLE);
        }

        viewPager = (ViewPager) findViewById(R.id.setting_layout_viewpager);
        adapter = new PanelSettingPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Always opens on the first settings page.
        viewPager.setCurrentItem(0);

        RelativeLayout backToMain = (RelativeLayout) findViewById(R.id.panel_setting_layout_back_container);
        backToMain.setOnClickListener(onClickListener);
        setTextFont();
    }


    /**
     * Field initializers run before onCreate, so this listener already exists when onCreate
     * attaches it to the button and the back container.
     */
    View.OnClickListener onClickListener = new PanelClickListener();

    public void setTextFont() {
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(MainActivity.type_Roboto_Medium);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the slide-out transition is then
        // applied to that exit.
        ActivityAnim.slideOut(PanelSettingActivity.this);
    }

    /**
     * Asks the pager to rebuild its pages; the null check makes a call before onCreate a no-op.
     */
    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    class PanelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.panel_setting_layout_back_container:
                    finish();
                    // Same exit order as the back key: finish, then the slide-out transition.
                    ActivityAnim.slideOut(PanelSettingActivity.this);
                    break;
                case R.id.bt_new_app_container:
                    MainActivity.newAppsSub(PanelSettingActivity.this);
                    break;
                default:
                    break;
            }
        }
    }
}
