// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.util;

import android.content.Context;


public class AppUtils {
 public static boolean checkIsCanWriteSetting(Context c) { return true; }
 public static void openAndroidPermissionsMenu(Context c) {}
 public static boolean isFingerprintSupport(Context c) { return false; }
 public static boolean appInstalledOrNot(Context c, String p) { return false; }
}
