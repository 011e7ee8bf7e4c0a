// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.database;

import android.content.Context;


public class SharedPreferenceUtils {
 public static SharedPreferenceUtils getInstance(Context c) { return new SharedPreferenceUtils(); }
 public boolean getBoolean(String k, boolean d) { return d; }
 public void setBoolean(String k, boolean v) {}
 public int getInt(String k, int d) { return d; }
 public void setInt(String k, int v) {}
}
