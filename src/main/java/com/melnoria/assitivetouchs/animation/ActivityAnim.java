package com.melnoria.assitivetouchs.animation;

import android.app.Activity;

import com.melnoria.assitivetouchs.R;

/**
 * Activity animation helper class
 */
public class ActivityAnim {

    /**
     * Slide in current activity
     */
    public static void slideIn(Activity activity){
        // Takes effect only when called right after startActivity or finish.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.notrans_activity);
    }

    /**
     * Slide out current activity
     */
    public static void slideOut(Activity activity){
        // Zero means no enter animation, so only the exit side animates.
        activity.overridePendingTransition(0, R.anim.slide_out);
    }


    /**
     * Fade in current activity
     */
    public static void fadeIn(Activity activity){
        activity.overridePendingTransition(R.anim.enter_activity_in, R.anim.exit_activity);
    }

    /**
     * Fade out current activity
     */
    public static void fadeOut(Activity activity){
        activity.overridePendingTransition(0, R.anim.enter_activity_out);
    }
}
