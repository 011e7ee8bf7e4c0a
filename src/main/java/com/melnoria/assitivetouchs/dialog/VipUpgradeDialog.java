// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.dialog;

import android.app.Dialog;
import android.content.Context;


public class VipUpgradeDialog extends Dialog {
 public VipUpgradeDialog(Context c, int theme) { super(c, theme); }
}
