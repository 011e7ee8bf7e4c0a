/*
 * Callback that receives the grid position a user tapped in a selection dialog.
 */
package com.melnoria.assitivetouchs.datamodel;

public interface DialogSelectListener {
    public void onSelected(int item);
}
