package com.melnoria.assitivetouchs.view.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Puts floating views into overlay windows of their own and takes them away again.
 */
public class FloatingViewManager {

    public static class Options {
        // Width to height ratio of the button; 1 is round or square.
        public float shape = 1f;
    }

    private Context mContext;
    private FloatingViewListener mListener;
    private WindowManager mWindowManager;
    private ArrayList<FloatingView> mFloatingViews = new ArrayList<FloatingView>();

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        mContext = context;
        mListener = listener;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void addViewToWindow(FloatingView view, Options options) {
        WindowManager.LayoutParams params;
        // A view added before keeps the place it was dragged to.
        if (view.getLayoutParams() instanceof WindowManager.LayoutParams) {
            params = (WindowManager.LayoutParams) view.getLayoutParams();
        } else {
            // Apps may no longer open TYPE_PHONE windows from Android O on.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.y = mContext.getResources().getDisplayMetrics().heightPixels / 2;
        }
        view.setShape(options.shape);
        // The hidden state leaves the button gone; being added again shows it.
        view.setVisibility(View.VISIBLE);
        mWindowManager.addView(view, params);
        mFloatingViews.add(view);
    }

    public void removeAllViewToWindow() {
        for (FloatingView view : mFloatingViews) {
            mWindowManager.removeViewImmediate(view);
        }
        mFloatingViews.clear();
        mListener.onFinishFloatingView();
    }

    // The popup covers the screen, so the button steps aside while it is open.
    public void openPopup() {
        for (FloatingView view : mFloatingViews) {
            view.setVisibility(View.GONE);
        }
    }

    public void closePopup() {
        for (FloatingView view : mFloatingViews) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
