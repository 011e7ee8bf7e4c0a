// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.view.floatingview;

import android.content.Context;


public class FloatingViewManager {
 public static class Options { public float shape; }
 public FloatingViewManager(Context c, FloatingViewListener l) {}
 public void addViewToWindow(FloatingView v, Options o) {}
 public void removeAllViewToWindow() {}
 public void openPopup() {}
 public void closePopup() {}
}
