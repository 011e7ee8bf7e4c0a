/*
 * Lets the user pick the floating button's animation speed (three options), size and transparency.
 * It saves each choice through EasyTouchApplication. After each change it restarts
 * EasyTouchService, but only when overlay permission is granted. onCreate reads the stored values,
 * falls back to defaults when a value is -1, and pushes them into the radio buttons and seek bars.
 * setRadioButtonCheck keeps the three radio buttons mutually exclusive by hand, because they sit
 * in separate containers. Premium users see no native ads and no new-app button.
 */
package com.melnoria.assitivetouchs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.animation.ActivityAnim;
import com.melnoria.assitivetouchs.service.EasyTouchService;
import com.melnoria.assitivetouchs.util.AdsUtil;

import java.util.HashMap;

public class DisplaySettingActivity extends FragmentActivity {

    private SeekBar sbDisplaySize;
    private SeekBar sbDisplayAlpha;
    private RadioButton rbAnim_05;
    private RadioButton rbAnim_10;
    private RadioButton rbAnim_20;
    private TextView tvAnim;
    private EasyTouchApplication mApp;
    /**
     * Keys 1 to 3 are the stored animation values, matched to their labels; setRadioButtonCheck
     * reads this map, so it must be filled before the first call.
     */
    private HashMap<Integer,String> mapAnimText = new HashMap<>();
    private FrameLayout btUpdateVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_setting);
        btUpdateVersion = (FrameLayout) findViewById(R.id.bt_new_app_container);
        btUpdateVersion.setOnClickListener(onClickListener);
        TextView tvUpdate = (TextView) findViewById(R.id.bt_new_app);
        tvUpdate.startAnimation(AnimationUtils.loadAnimation(DisplaySettingActivity.this, R.anim.zoom_shake));
        mApp = (EasyTouchApplication) getApplicationContext();
        // mIsPremium is a static flag on MainActivity, so its value at creation time decides the
        // ad and button visibility for this screen.
        if (MainActivity.mIsPremium) {
            AdsUtil.hideAdsNative(this);
            btUpdateVersion.setVisibility(View.GONE);
        } else {
            btUpdateVersion.setVisibility(View.VISIBLE);
        }

        mapAnimText.put(1,getString(R.string.str_anim_speed_smooth));
        mapAnimText.put(2,getString(R.string.str_anim_speed_normal));
        mapAnimText.put(3,getString(R.string.str_anim_speed_quick));

        RelativeLayout btBack = (RelativeLayout) findViewById(R.id.display_setting_layout_back_container);
        btBack.setOnClickListener(onClickListener);

        LinearLayout btAnim0 = (LinearLayout) findViewById(R.id.display_setting_anim_5x_container);
        LinearLayout btAnim1 = (LinearLayout) findViewById(R.id.display_setting_anim_10x_container);
        LinearLayout btAnim2 = (LinearLayout) findViewById(R.id.display_setting_anim_20x_container);
        btAnim0.setOnClickListener(onClickListener);
        btAnim1.setOnClickListener(onClickListener);
        btAnim2.setOnClickListener(onClickListener);

        tvAnim = (TextView) findViewById(R.id.display_setting_layout_tv_anim_second);

        sbDisplaySize = (SeekBar) findViewById(R.id.display_setting_seekbar_size);
        sbDisplayAlpha = (SeekBar) findViewById(R.id.display_setting_seekbar_alpha);
        sbDisplaySize.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbDisplayAlpha.setOnSeekBarChangeListener(onSeekBarChangeListener);

        rbAnim_05 = (RadioButton) findViewById(R.id.display_setting_anim_5x);
        rbAnim_10 = (RadioButton) findViewById(R.id.display_setting_anim_10x);
        rbAnim_20 = (RadioButton) findViewById(R.id.display_setting_anim_20x);

        // Each getter returns -1 when nothing has been saved yet.
        int anim = mApp.getDisplayAnim();
        int size = mApp.getDisplaySize();
        int alpha = mApp.getDisplayAlpha();

        // Set default value
        if(anim == -1){
            // Default index 1 stores value 2 and shows the normal label. Because
            // setRadioButtonCheck saves and starts the service, opening the screen persists this
            // default.
            setRadioButtonCheck(1);
        } else {
            // Stored values 1 to 3 map to indexes 0 to 2; for example, a stored 3 selects the 20x
            // radio button.
            setRadioButtonCheck(anim - 1);
        }

        if(size == -1){
            // setProgress fires only onProgressChanged, which is empty, so the default 50 is shown
            // but not saved until the user drags.
            sbDisplaySize.setProgress(50);
        } else {
            sbDisplaySize.setProgress(size);
        }

        if(alpha == -1){
            // Default transparency of 35 is likewise only shown, not saved.
            sbDisplayAlpha.setProgress(35);
        } else {
            sbDisplayAlpha.setProgress(alpha);
        }
        setTextFont();
    }

    public void setTextFont() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(MainActivity.type_Roboto_Medium);
        TextView tvAnimFirst = (TextView) findViewById(R.id.display_setting_layout_tv_anim_first);
        tvAnimFirst.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvAnimSecond = (TextView) findViewById(R.id.display_setting_layout_tv_anim_second);
        tvAnimSecond.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvAnimSmooth = (TextView) findViewById(R.id.display_setting_layout_rb_anim_1);
        tvAnimSmooth.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvAnimNormal = (TextView) findViewById(R.id.display_setting_layout_rb_anim_2);
        tvAnimNormal.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvAnimQuick = (TextView) findViewById(R.id.display_setting_layout_rb_anim_3);
        tvAnimQuick.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvSize = (TextView) findViewById(R.id.display_setting_layout_tv_size);
        tvSize.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvAlpha = (TextView) findViewById(R.id.display_setting_layout_tv_alpha);
        tvAlpha.setTypeface(MainActivity.type_Roboto_Regular);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when the views are
     * wired to it.
     */
    View.OnClickListener onClickListener = new ClickListener();

    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_new_app_container:
                    MainActivity.newAppsSub(DisplaySettingActivity.this);
                    break;
                case R.id.display_setting_layout_back_container:
                    finish();
                    // slideOut runs after finish() to replace the closing transition; the same
                    // order is used in onBackPressed.
                    ActivityAnim.slideOut(DisplaySettingActivity.this);
                    break;

                case R.id.display_setting_anim_5x_container:
                    // Indexes 0 to 2 follow the 5x, 10x and 20x containers in order.
                    setRadioButtonCheck(0);
                    break;

                case R.id.display_setting_anim_10x_container:
                    setRadioButtonCheck(1);
                    break;

                case R.id.display_setting_anim_20x_container:
                    setRadioButtonCheck(2);
                    break;

            }
        }
    }

    /**
     * Created at construction, like onClickListener, so both seek bars can share it in onCreate.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBarListener();

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Intermediate drag positions are ignored; only the final value is saved, in
         * onStopTrackingTouch.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek bar's id decides which setting receives its final progress.
            switch (seekBar.getId()){
                case R.id.display_setting_seekbar_size:
                    mApp.setDisplaySize(seekBar.getProgress());
                    break;

                case R.id.display_setting_seekbar_alpha:
                    mApp.setDisplayAlpha(seekBar.getProgress());
                    break;
            }
            // The service is sent the start action after every saved change.
            startServiceIfNeed();
        }
    }

    /**
     * Without overlay permission the setting is only saved and the service is not started.
     */
    public void startServiceIfNeed() {
        if(MainActivity.isSystemAlertPermissionGranted(this)){
            Intent startIntent = new Intent(this, EasyTouchService.class);
            startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
            startService(startIntent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityAnim.slideOut(this);
    }

    /**
     * anim is a zero-based index; the stored value and the label key are anim + 1, so index 2
     * saves 3 and shows the quick label. An index other than 0 to 2 leaves every radio button as
     * it is.
     */
    private void setRadioButtonCheck(int anim){
        mApp.setDisplayAnim(anim + 1);
        tvAnim.setText(mapAnimText.get(anim + 1));

        if(anim == 0){
            rbAnim_05.setChecked(true);
            rbAnim_10.setChecked(false);
            rbAnim_20.setChecked(false);
        } else if(anim == 1){
            rbAnim_05.setChecked(false);
            rbAnim_10.setChecked(true);
            rbAnim_20.setChecked(false);
        } else if(anim == 2){
            rbAnim_05.setChecked(false);
            rbAnim_10.setChecked(false);
            rbAnim_20.setChecked(true);
        }
        // Runs on every call, including the one made from onCreate.
        startServiceIfNeed();
    }
}
