// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.dialog;

import android.app.Activity;
import android.app.Dialog;


public class ExitDialog extends Dialog {
 public ExitDialog(Activity a, int theme) { super(a, theme); }
}
