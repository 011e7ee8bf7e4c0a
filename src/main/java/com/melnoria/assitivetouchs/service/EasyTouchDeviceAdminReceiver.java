package com.melnoria.assitivetouchs.service;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin (force-lock policy, res/xml/device_admin.xml) that lets LockScreenController
 * call DevicePolicyManager.lockNow(). The system drives it; the app needs no callbacks.
 */
public class EasyTouchDeviceAdminReceiver extends DeviceAdminReceiver {
}
