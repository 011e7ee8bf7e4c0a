// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;


public class SettingLockScreenActivity extends Activity {
 public static final String IS_LOCK_SCREEN = "is_lock_screen";
}
