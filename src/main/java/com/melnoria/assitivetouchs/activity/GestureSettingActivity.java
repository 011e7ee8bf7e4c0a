/*
 * Lets the user assign an action to each of three gestures on the floating button: single click,
 * double click and long press. Each row shows the current action's name, which it looks up by the
 * stored action value in ACTION.getActionMap(). Tapping a row builds a SelectActionGestureDialog
 * tagged with that row's view id. When the dialog reports a choice, the id picks which gesture key
 * ("one_click", "double_click" or "long_press") to save, and the screen restarts EasyTouchService
 * if overlay permission is granted. Premium users see no native ads and no new-app button.
 */
package com.melnoria.assitivetouchs.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.animation.ActivityAnim;
import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.dialog.SelectActionGestureDialog;
import com.melnoria.assitivetouchs.service.EasyTouchService;
import com.melnoria.assitivetouchs.util.AdsUtil;

import java.util.HashMap;

public class GestureSettingActivity extends FragmentActivity {
    /**
     * These three labels show the current action name for each gesture and are updated when a new
     * action is chosen.
     */
    private TextView tvClickSecond;
    private TextView tvDoubleClickSecond;
    private TextView tvLongClickSecond;
    private EasyTouchApplication mApp;
    private HashMap<Integer,String> mapAnimText = new HashMap<Integer,String>();
    private FrameLayout btUpdateVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_setting);
        btUpdateVersion = (FrameLayout) findViewById(R.id.bt_new_app_container);
        btUpdateVersion.setOnClickListener(onClickListener);
        TextView tvUpdate = (TextView) findViewById(R.id.bt_new_app);
        tvUpdate.startAnimation(AnimationUtils.loadAnimation(GestureSettingActivity.this, R.anim.zoom_shake));

        // The application object holds the saved gesture actions and display settings shared with
        // the other settings screens.
        mApp = (EasyTouchApplication) getApplicationContext();
        if (MainActivity.mIsPremium) {
            AdsUtil.hideAdsNative(this);
            btUpdateVersion.setVisibility(View.GONE);
        } else {
            btUpdateVersion.setVisibility(View.VISIBLE);
        }

        mapAnimText.put(1,getString(R.string.str_anim_speed_smooth));
        mapAnimText.put(2,getString(R.string.str_anim_speed_normal));
        mapAnimText.put(3,getString(R.string.str_anim_speed_quick));

        RelativeLayout btOneClick = (RelativeLayout) findViewById(R.id.gesture_click_container);
        RelativeLayout btDoubleClick = (RelativeLayout) findViewById(R.id.gesture_double_click_container);
        RelativeLayout btLongPress = (RelativeLayout) findViewById(R.id.gesture_long_click_container);
        RelativeLayout btBack = (RelativeLayout) findViewById(R.id.display_setting_layout_back_container);

        btOneClick.setOnClickListener(onClickListener);
        btDoubleClick.setOnClickListener(onClickListener);
        btLongPress.setOnClickListener(onClickListener);
        btBack.setOnClickListener(onClickListener);

        tvClickSecond = (TextView) findViewById(R.id.gesture_click_tv_second);
        tvDoubleClickSecond = (TextView) findViewById(R.id.gesture_double_click_tv_second);
        tvLongClickSecond = (TextView) findViewById(R.id.gesture_long_click_tv_second);

        // The stored action value is the key into the action map; saving writes
        // actionItem.getAction(), so the same key is found on the next launch.
        tvClickSecond.setText(ACTION.getActionMap().get(mApp.getGestureAction("one_click")).getName());
        tvDoubleClickSecond.setText(ACTION.getActionMap().get(mApp.getGestureAction("double_click")).getName());
        tvLongClickSecond.setText(ACTION.getActionMap().get(mApp.getGestureAction("long_press")).getName());

        mApp.getDisplayAnim();
        mApp.getDisplaySize();
        mApp.getDisplayAlpha();

        // Set color for icon
        ((ImageView)findViewById(R.id.gesture_click_icon)).setColorFilter(getResources().getColor(R.color.icon_blue), PorterDuff.Mode.MULTIPLY);
        ((ImageView)findViewById(R.id.gesture_double_click_icon)).setColorFilter(getResources().getColor(R.color.icon_blue), PorterDuff.Mode.MULTIPLY);
        ((ImageView)findViewById(R.id.gesture_long_click_icon)).setColorFilter(getResources().getColor(R.color.icon_blue), PorterDuff.Mode.MULTIPLY);
        setTextFont();
    }

    public void setTextFont() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(MainActivity.type_Roboto_Medium);
        TextView tvGCClickFirst = (TextView) findViewById(R.id.gesture_click_tv_first);
        tvGCClickFirst.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvGCClickSecond = (TextView) findViewById(R.id.gesture_click_tv_second);
        tvGCClickSecond.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvGCDoubleClickFirst  = (TextView) findViewById(R.id.gesture_double_click_tv_first);
        tvGCDoubleClickFirst.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvGCDoubleClickSecond  = (TextView) findViewById(R.id.gesture_double_click_tv_second);
        tvGCDoubleClickSecond.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvGCLongPressFirst = (TextView) findViewById(R.id.gesture_long_click_tv_first);
        tvGCLongPressFirst.setTypeface(MainActivity.type_Roboto_Regular);
        TextView tvGCLongPressSecond = (TextView) findViewById(R.id.gesture_long_click_tv_second);
        tvGCLongPressSecond.setTypeface(MainActivity.type_Roboto_Regular);
    }

    /**
     * Built at construction so the rows can be wired to it in onCreate; its inner listeners reach
     * the labels and mApp of this activity.
     */
    View.OnClickListener onClickListener = new ClickListener();

    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            SelectActionGestureDialog dialog;
            switch (v.getId()) {
                case R.id.bt_new_app_container:
                    MainActivity.newAppsSub(GestureSettingActivity.this);
                    break;
                case R.id.display_setting_layout_back_container:
                    finish();
                    ActivityAnim.slideOut(GestureSettingActivity.this);
                    break;

                case R.id.gesture_click_container:
                case R.id.gesture_double_click_container:
                case R.id.gesture_long_click_container:
                    // The tapped row's id travels through the dialog and comes back as viewID,
                    // which lets one listener handle all three gestures.
                    dialog = new SelectActionGestureDialog(GestureSettingActivity.this, v.getId());
                    dialog.setOnDismissListener(new DismissListener());
                    dialog.setOnActionSelected(new ActionSelectedListener());
                    break;
            }
        }

        class DismissListener implements DialogInterface.OnDismissListener {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        }

        class ActionSelectedListener implements SelectActionGestureDialog.OnActionSelected {
            @Override
            public void onActionSelected(int viewID, int pos) {
                // pos is an index into ACTION.getActionGestureList(), a list, not a key into the
                // action map used in onCreate.
                ActionItem actionItem = ACTION.getActionGestureList().get(pos);
                switch (viewID) {
                    // Each case must use the same gesture key that onCreate reads, or the saved
                    // choice would not show on return.
                    case R.id.gesture_click_container:
                        tvClickSecond.setText(actionItem.getName());
                        mApp.setGestureAction("one_click", actionItem.getAction());
                        break;

                    case R.id.gesture_double_click_container:
                        tvDoubleClickSecond.setText(actionItem.getName());
                        mApp.setGestureAction("double_click", actionItem.getAction());
                        break;

                    case R.id.gesture_long_click_container:
                        tvLongClickSecond.setText(actionItem.getName());
                        mApp.setGestureAction("long_press", actionItem.getAction());
                        break;
                }
                // The service is started after any selection, including an id that matched no
                // case.
                startService();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // slideOut is called after the default back handling has finished the activity, to set the
        // closing transition.
        ActivityAnim.slideOut(this);
    }

    public void startService() {
        // Without overlay permission the choice is only saved.
        if(MainActivity.isSystemAlertPermissionGranted(GestureSettingActivity.this)) {
            Intent startIntent = new Intent(this, EasyTouchService.class);
            startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
            startService(startIntent);
        }
    }
}
