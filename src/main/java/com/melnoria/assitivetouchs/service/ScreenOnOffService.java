package com.melnoria.assitivetouchs.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.melnoria.assitivetouchs.activity.SettingLockScreenActivity;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;

/**
 * Keeps ScreenOnOffReceiver registered for the screen turning off and on while the lock-screen
 * setting is on. EasyTouchService starts it on every start command.
 */
public class ScreenOnOffService extends Service {

    private boolean mRegistered = false;
    // The preferences hold their listeners weakly, so the service keeps this one.
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefListener = new LockSettingListener();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SharedPreferenceUtils keeps the setting in the default preferences; a switch from
        // MainActivity or SettingLockScreenActivity takes effect without a new start.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(mPrefListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        updateReceiver();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(mPrefListener);
        if (mRegistered) {
            unregisterReceiver(ScreenOnOffReceiver.newInstance());
            mRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Registers or drops the receiver to match the setting; the flag keeps it from being
     * registered twice by repeated start commands.
     */
    private void updateReceiver() {
        boolean isLock = AppPreferencesUtils.isScreenLock(this);
        if (isLock && !mRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(ScreenOnOffReceiver.newInstance(), filter);
            mRegistered = true;
        } else if (!isLock && mRegistered) {
            unregisterReceiver(ScreenOnOffReceiver.newInstance());
            mRegistered = false;
        }
    }

    class LockSettingListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if (SettingLockScreenActivity.IS_LOCK_SCREEN.equals(key)) {
                updateReceiver();
            }
        }
    }
}
