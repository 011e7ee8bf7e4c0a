package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.animation.ActivityAnim;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;
import com.melnoria.assitivetouchs.database.SharedPreferenceUtils;

/**
 * Opened from the lock screen's settings button: one switch for the lock screen itself.
 */
public class SettingLockScreenActivity extends Activity {

    /**
     * Key of the lock-screen setting; on while nothing is stored.
     */
    public static final String IS_LOCK_SCREEN = "is_lock_screen";

    private SwitchCompat btSwitchLockScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lock_screen);
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(MainActivity.type_Roboto_Medium);

        btSwitchLockScreen = (SwitchCompat) findViewById(R.id.setting_lock_screen_sw_onoff);
        // Checked before the listener is attached, so showing the state writes nothing.
        btSwitchLockScreen.setChecked(SharedPreferenceUtils.getInstance(this)
                .getBoolean(IS_LOCK_SCREEN, true));
        btSwitchLockScreen.setOnCheckedChangeListener(new LockScreenChangeListener());

        View.OnClickListener onClickListener = new ClickListener();
        ((RelativeLayout) findViewById(R.id.setting_lock_screen_container)).setOnClickListener(onClickListener);
        ((RelativeLayout) findViewById(R.id.setting_lock_screen_back_container)).setOnClickListener(onClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityAnim.slideOut(this);
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_lock_screen_container:
                    // The row toggles the switch, whose listener saves the setting.
                    btSwitchLockScreen.setChecked(!btSwitchLockScreen.isChecked());
                    break;
                case R.id.setting_lock_screen_back_container:
                    finish();
                    ActivityAnim.slideOut(SettingLockScreenActivity.this);
                    break;
            }
        }
    }

    /**
     * Writes the setting the way MainActivity's lock-screen switch does; ScreenOnOffService
     * follows the change.
     */
    class LockScreenChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            SharedPreferenceUtils.getInstance(SettingLockScreenActivity.this).setBoolean(IS_LOCK_SCREEN, isChecked);
            AppPreferencesUtils.setScreenLock(SettingLockScreenActivity.this, isChecked);
        }
    }
}
