// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;

import android.content.Context;


public class LockScreenController {
 public LockScreenController(Context c) {}
 public void handleClickLockScreen() {}
}
