package com.melnoria.assitivetouchs.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the system's sans-serif-light family (Roboto Light), so no font file is shipped.
 */
public class TvRobotoLight extends TextView {

    public TvRobotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
