/*
 * Drives a dialog's rocket effect from an Animation's lifecycle: at start it resets the image to
 * upright, starts its frame animation and hides the text; at end it dismisses the dialog, tilts
 * the image to -45 degrees and stops the frames. setView must be called before the animation
 * starts, and the image's drawable must be an AnimationDrawable for the casts to succeed.
 */
package com.melnoria.assitivetouchs.animation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

public class RocketAnimationListener implements Animation.AnimationListener {
    Context mContext;
    ImageView imageView;
    TextView textView;
    Dialog popupTouch;

    public void setView(Context ctx, ImageView imageView, TextView textView, Dialog popupTouch) {
        this.mContext = ctx;
        this.imageView = imageView;
        this.textView = textView;
        this.popupTouch = popupTouch;
    }

    public void onAnimationEnd(Animation animation) {
        this.popupTouch.dismiss();
        this.imageView.setRotation(-45.0f);
        ((AnimationDrawable) this.imageView.getDrawable()).stop();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.imageView.setRotation(0.0f);
        ((AnimationDrawable) this.imageView.getDrawable()).start();
        this.textView.setVisibility(View.GONE);
    }
}
