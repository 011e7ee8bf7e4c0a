/*
 * Holds one selectable action: an int action code, a display name, an icon, an optional package
 * name and a checked flag kept as an int. Instances are Serializable, but the icon is transient,
 * so after deserialization it is null and has to be set again with setIcon. Equality and hashing
 * use only the action code, so two items with the same code but different names or icons count as
 * equal in sets and maps.
 */
package com.melnoria.assitivetouchs.datamodel;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ActionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String actionName;
    private transient Drawable icon;
    private int action;
    private String packageName;
    /**
     * Starts at 1 for the constructors that do not take it; isChecked() returns this int rather
     * than a boolean.
     */
    private int isChecked = 1;

    public ActionItem(int action, String name, Drawable icon) {
        this.action = action;
        this.actionName = name;
        this.icon = icon;
    }

    public ActionItem(int action, String name, Drawable icon, int isChecked) {
        this.action = action;
        this.actionName = name;
        this.icon = icon;
        this.isChecked = isChecked;

    }

    public ActionItem(int action, String actionName, Drawable icon, int isChecked, String packageName) {
        this.action = action;
        this.actionName = actionName;
        this.icon = icon;
        this.isChecked = isChecked;
        this.packageName = packageName;
    }

    public int isChecked() {
        return isChecked;
    }

    public void setChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getName() {
        return actionName;
    }

    public void setName(String name) {
        this.actionName = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object obj) {
        return action == ((ActionItem) obj).getAction();
    }

    @Override
    public int hashCode() {
        return action;
    }
}
