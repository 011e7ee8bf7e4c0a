package com.melnoria.assitivetouchs.view.floatingview;

/**
 * Told by FloatingViewManager when it has taken every floating view off the screen.
 */
public interface FloatingViewListener {
    void onFinishFloatingView();
}
