package com.melnoria.assitivetouchs.database;

import android.content.Context;

import com.melnoria.assitivetouchs.activity.SettingLockScreenActivity;

/**
 * Named settings over the same file and keys as SharedPreferenceUtils, so MainActivity's two
 * writes of the lock-screen switch land on one value.
 */
public class AppPreferencesUtils {

    private static final String LOCK_DELAY = "lock_delay";
    // Written by no code of the app: premium stays off.
    private static final String VIP = "is_vip";

    public static boolean isLockDelay(Context context) {
        return SharedPreferenceUtils.getInstance(context).getBoolean(LOCK_DELAY, false);
    }

    public static void setLockDelay(Context context, boolean lockDelay) {
        SharedPreferenceUtils.getInstance(context).setBoolean(LOCK_DELAY, lockDelay);
    }

    /**
     * On by default, as MainActivity reads it when it hides the lock-screen row.
     */
    public static boolean isScreenLock(Context context) {
        return SharedPreferenceUtils.getInstance(context).getBoolean(SettingLockScreenActivity.IS_LOCK_SCREEN, true);
    }

    public static void setScreenLock(Context context, boolean screenLock) {
        SharedPreferenceUtils.getInstance(context).setBoolean(SettingLockScreenActivity.IS_LOCK_SCREEN, screenLock);
    }

    public static boolean isVIP(Context context) {
        return SharedPreferenceUtils.getInstance(context).getBoolean(VIP, false);
    }
}
