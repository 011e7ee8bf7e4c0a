/*
 * Shows a message on screen by building a platform Toast with the given duration and displaying it
 * at once.
 */
package com.melnoria.assitivetouchs.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
