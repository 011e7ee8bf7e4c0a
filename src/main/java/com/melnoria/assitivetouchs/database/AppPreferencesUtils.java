// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.database;

import android.content.Context;


public class AppPreferencesUtils {
 public static boolean isLockDelay(Context c) { return false; }
 public static void setLockDelay(Context c, boolean v) {}
 public static void setScreenLock(Context c, boolean v) {}
 public static boolean isScreenLock(Context c) { return true; }
 public static boolean isVIP(Context c) { return false; }
}
