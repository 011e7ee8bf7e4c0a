// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.util;

import android.app.Activity;


public class AdsUtil {
 public static void hideAds(Activity a) {}
 public static void hideAdsNative(Activity a) {}
 public static void loadAdsBanner(Activity a) {}
}
