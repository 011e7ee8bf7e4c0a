// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.datamodel;

import android.graphics.drawable.Drawable;


public class PhoneBoostItem {
 public String getName() { return null; }
 public long getSize() { return 0; }
 public Drawable getImage() { return null; }
 public boolean isCheck() { return false; }
 public void setCheck(boolean c) {}
}
