/*
 * Turns plain view clicks into single- or double-click callbacks on a FloatingView, using a click
 * counter that onClick and a delayed runnable share.
 */
package com.melnoria.assitivetouchs.datamodel;

import android.os.Handler;
import android.view.View;

import com.melnoria.assitivetouchs.view.floatingview.FloatingView;

public abstract class GestureListener implements View.OnClickListener {
    private int clickCount;

    @Override
    public void onClick(final View v) {
        // A second click within 200 ms resets the counter to zero, so the runnable posted by the
        // first click finds zero and does not also report a single click.
        clickCount++;
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (clickCount != 0) {
                    clickCount = 0;
                    onViewClick((FloatingView) v);
                }
            }
        };
        // A single click is reported only if no second click follows within 200 ms
        if (clickCount == 1) {
            handler.postDelayed(r, 200);
        } else if (clickCount == 2) {
            clickCount = 0;
            onViewDoubleClick((FloatingView) v);
        }
    }

    public abstract void onViewClick(FloatingView v);

    public abstract void onViewDoubleClick(FloatingView v);
}
