// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;


public class TvRobotoLight extends TextView {
 public TvRobotoLight(Context c, AttributeSet a) { super(c, a); }
}
