package com.melnoria.assitivetouchs.controller;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.melnoria.assitivetouchs.activity.DeviceAdminActivity;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;
import com.melnoria.assitivetouchs.service.EasyTouchDeviceAdminReceiver;

/**
 * Locks the screen (action 1002) through the device admin, or asks for the admin first.
 */
public class LockScreenController {
    private static final int LOCK_DELAY_MS = 2000;
    private Context mContext;
    private DevicePolicyManager mDevicePolicyManager;

    public LockScreenController(Context context) {
        mContext = context;
        mDevicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public void handleClickLockScreen() {
        if (mDevicePolicyManager.isAdminActive(new ComponentName(mContext, EasyTouchDeviceAdminReceiver.class))) {
            // Lock delay (offered on fingerprint devices) leaves a moment before the screen goes off.
            if (AppPreferencesUtils.isLockDelay(mContext)) {
                new Handler().postDelayed(new LockRunnable(), LOCK_DELAY_MS);
            } else {
                mDevicePolicyManager.lockNow();
            }
        } else {
            // lockNow throws without the admin; DeviceAdminActivity asks for it, then starts the service.
            Intent intent = new Intent(mContext, DeviceAdminActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    class LockRunnable implements Runnable {
        @Override
        public void run() {
            mDevicePolicyManager.lockNow();
        }
    }
}
