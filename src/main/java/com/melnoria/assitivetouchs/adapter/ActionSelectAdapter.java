// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import java.util.ArrayList;
import com.melnoria.assitivetouchs.datamodel.ActionItem;


public class ActionSelectAdapter extends ArrayAdapter<ActionItem> {
 public ActionSelectAdapter(Context c, int r, ArrayList<ActionItem> l) { super(c, r, l); }
}
