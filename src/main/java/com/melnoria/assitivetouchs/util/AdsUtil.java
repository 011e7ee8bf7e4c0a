package com.melnoria.assitivetouchs.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.melnoria.assitivetouchs.R;

/**
 * Ads of the screens that show them. Only premium users reach the hide calls.
 */
public class AdsUtil {

    // Marks the banner this class adds, so hideAds finds it again.
    private static final String BANNER_TAG = "ads_banner";

    public static void hideAds(Activity activity) {
        View banner = activity.getWindow().getDecorView().findViewWithTag(BANNER_TAG);
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Screens without a native ad container have nothing to hide.
     */
    public static void hideAdsNative(Activity activity) {
        View nativeAds = activity.findViewById(R.id.native_ads_container);
        if (nativeAds != null) {
            nativeAds.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is added at the bottom of the activity's content once it loads.
     */
    public static void loadAdsBanner(Activity activity) {
        NativeAd nativeAd = new NativeAd(activity, "YOUR_BANNER_PLACEMENT_ID");
        nativeAd.setAdListener(new BannerListener(activity, nativeAd));
        nativeAd.loadAd();
    }

    static class BannerListener implements AdListener {
        private Activity mActivity;
        private NativeAd mNativeAd;

        BannerListener(Activity activity, NativeAd nativeAd) {
            mActivity = activity;
            mNativeAd = nativeAd;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i("Ads", "banner: " + adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            View banner = NativeAdView.render(mActivity, mNativeAd, NativeAdView.Type.HEIGHT_300);
            banner.setTag(BANNER_TAG);
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(banner);
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
