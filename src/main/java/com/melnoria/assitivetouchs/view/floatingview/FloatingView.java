package com.melnoria.assitivetouchs.view.floatingview;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.melnoria.assitivetouchs.service.PopupTouch;

/**
 * The floating button. It lives in its own overlay window: a drag moves that window, a tap without
 * a drag goes to the click listener (performClick) and a press held without moving goes to the
 * OnLongPressListener.
 */
public class FloatingView extends FrameLayout {

    public interface OnLongPressListener {
        void onLongPress(FloatingView v);
    }

    private WindowManager mWindowManager;
    private OnLongPressListener mOnLongPressListener;
    private PopupTouch mPopup;
    private int mTouchSlop;
    private float mDownRawX;
    private float mDownRawY;
    private int mDownX;
    private int mDownY;
    private boolean mIsDragging;
    private boolean mIsLongPressed;
    private float mShape = 1f;
    private Runnable mLongPressRunnable = new LongPressRunnable();

    public FloatingView(Context context) {
        super(context);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        mOnLongPressListener = listener;
    }

    public void setPopup(PopupTouch popup) {
        mPopup = popup;
    }

    // Width to height ratio of the button, from FloatingViewManager.Options.shape
    void setShape(float shape) {
        mShape = shape;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * size is in dp; the window wraps the content, so sizing the content sizes the button.
     */
    public void updateDisplay(int size, float alpha) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new FrameLayout.LayoutParams((int) (px * mShape), px));
        }
        setAlpha(alpha);
    }

    /**
     * Hidden state: the panel it opened must not stay over a button that is gone. FloatingViewManager
     * makes it visible again when it is next added.
     */
    public void hidenIconToNotification() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
        setVisibility(View.GONE);
    }

    // The icon inside must not take the touches that drag the button.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = params.x;
                mDownY = params.y;
                mIsDragging = false;
                mIsLongPressed = false;
                postDelayed(mLongPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Small moves of a finger that taps are not a drag.
                if (!mIsDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
                    mIsDragging = true;
                    removeCallbacks(mLongPressRunnable);
                }
                if (mIsDragging) {
                    params.x = mDownX + (int) dx;
                    params.y = mDownY + (int) dy;
                    mWindowManager.updateViewLayout(this, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPressRunnable);
                if (!mIsDragging && !mIsLongPressed) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPressRunnable);
                break;
        }
        return true;
    }

    class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // Marked first, so the finger lifting afterwards is not also a tap.
            mIsLongPressed = true;
            if (mOnLongPressListener != null) {
                mOnLongPressListener.onLongPress(FloatingView.this);
            }
        }
    }
}
