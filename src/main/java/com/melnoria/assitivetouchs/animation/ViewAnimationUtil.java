// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.animation;

import android.view.View;


public class ViewAnimationUtil {
 public static void setViewScaleIn(View v, int anim, int index) { v.setVisibility(View.VISIBLE); }
 public static void setViewScaleOut(View v, int anim, int index) { v.setVisibility(View.GONE); }
 public static void setViewBack(View v, int anim, int index) { v.setVisibility(View.VISIBLE); }
}
