// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.view.floatingview;

import android.content.Context;
import android.widget.FrameLayout;
import com.melnoria.assitivetouchs.service.PopupTouch;


public class FloatingView extends FrameLayout {
 public interface OnLongPressListener { void onLongPress(FloatingView v); }
 public FloatingView(Context c) { super(c); }
 public void setOnLongPressListener(OnLongPressListener l) {}
 public void setScale(float s) {}
 public void updateDisplay(int size, float alpha) {}
 public void setPopup(PopupTouch p) {}
 public void hidenIconToNotification() {}
}
