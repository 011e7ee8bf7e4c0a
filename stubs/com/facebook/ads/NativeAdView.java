/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): only the
 * members this app calls. A load never fills: it reports an error to its listener, so no ad shows.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    // Never reached: a native ad never loads here. An empty view keeps callers whole.
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
