package com.melnoria.assitivetouchs.animation;

import android.view.View;

/**
 * Page changes of the popup. anim is the display-speed setting: each step takes 100 ms off
 * 400 ms, as EasyTouchService.initAnimController does. index is the slot the change started
 * from; a page grows out of, and shrinks into, that slot of the 3-column grid.
 */
public class ViewAnimationUtil {

    private static long getDuration(int anim) {
        return 400 - anim * 100;
    }

    /**
     * Measured on the parent, the popup's frame, since a page that was never shown has no size.
     */
    private static void setPivot(View view, int index) {
        View frame = (View) view.getParent();
        // index -1 (no slot) gives the centre.
        int column = index < 0 ? 1 : index % 3;
        int row = index < 0 ? 1 : index / 3;
        view.setPivotX(frame.getWidth() * (column * 2 + 1) / 6f);
        view.setPivotY(frame.getHeight() * (row * 2 + 1) / 6f);
    }

    public static void setViewScaleIn(View view, int anim, int index) {
        setPivot(view, index);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().scaleX(1f).scaleY(1f).setDuration(getDuration(anim));
    }

    public static void setViewScaleOut(final View view, int anim, int index) {
        setPivot(view, index);
        view.animate().scaleX(0f).scaleY(0f).setDuration(getDuration(anim))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        // Full size again, for pages shown later without an animation.
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                });
    }

    public static void setViewBack(View view, int anim, int index) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(getDuration(anim));
    }
}
