package com.melnoria.assitivetouchs.adapter;

import android.content.Context;

import com.melnoria.assitivetouchs.datamodel.ActionItem;

import java.util.ArrayList;

/**
 * Adapter type of the popup's action grids in EasyTouchService; its tiles are the chooser's cells.
 */
public class ActionAdapter extends ActionSelectAdapter {

    public ActionAdapter(Context context, int layoutResourceId, ArrayList<ActionItem> list) {
        super(context, layoutResourceId, list);
    }
}
