// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.util;

import android.content.Context;


public class ToastUtils {
 public static void showToast(Context c, String s, int d) {}
}
