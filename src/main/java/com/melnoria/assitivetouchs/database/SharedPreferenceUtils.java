package com.melnoria.assitivetouchs.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one settings file (the default preferences), shared by every screen and the service.
 */
public class SharedPreferenceUtils {

    private static SharedPreferenceUtils sInstance;

    private final Context mContext;
    private final SharedPreferences mPref;

    private SharedPreferenceUtils(Context context) {
        mContext = context;
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        // Bound to the Application, so a new Application (a restarted process) gets a new instance.
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SharedPreferenceUtils(app);
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }
}
