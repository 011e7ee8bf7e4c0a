// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.activity;

import android.app.Activity;
import android.graphics.Typeface;


public class PhoneBoostActivity extends Activity {
 public static Typeface type_Roboto_Regular;
 public void setTotalSizeRAM(long s) {}
 public long getTotalSizeRam() { return 0; }
}
