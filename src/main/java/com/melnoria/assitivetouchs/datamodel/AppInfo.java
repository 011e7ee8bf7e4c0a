// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.datamodel;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;


public class AppInfo implements Parcelable {
 public String getName() { return null; }
 public String getPackageName() { return null; }
 public Drawable getIcon() { return null; }
 @Override public int describeContents() { return 0; }
 @Override public void writeToParcel(Parcel d, int f) {}
}
