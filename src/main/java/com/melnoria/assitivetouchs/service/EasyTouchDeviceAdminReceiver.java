// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.service;

import android.app.admin.DeviceAdminReceiver;


public class EasyTouchDeviceAdminReceiver extends DeviceAdminReceiver {
}
