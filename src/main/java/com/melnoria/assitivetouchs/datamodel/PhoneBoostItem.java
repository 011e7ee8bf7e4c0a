package com.melnoria.assitivetouchs.datamodel;

import android.graphics.drawable.Drawable;

/**
 * One running app on the boost screen: label, package (what Boost kills), the memory its
 * processes use in bytes, its icon, and whether it is checked for killing.
 */
public class PhoneBoostItem {
    private String name;
    private String packageName;
    private long size;
    private Drawable image;
    private boolean check;

    public PhoneBoostItem(String name, String packageName, long size, Drawable image, boolean check) {
        this.name = name;
        this.packageName = packageName;
        this.size = size;
        this.image = image;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    public Drawable getImage() {
        return image;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
