/*
 * Runs a full-screen lock screen that shows the clock, date, battery level, temperature and
 * voltage, and that closes when swiped from start to end. onCreate wires the pieces in a fixed
 * order: views and the receiver object first, then the initial time, the swipe behavior and the
 * charging shimmers, and only then the broadcast registration. After that, one receiver drives all
 * updates: battery broadcasts refresh the battery text and pick which of three shimmer rows
 * animates, and time broadcasts redraw the clock. A native ad is requested only when a network is
 * up and is inserted into its container once loaded.
 */
package com.melnoria.assitivetouchs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.view.textview.TvRobotoLight;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LockScreenActivity extends FragmentActivity implements View.OnClickListener {

    private static RelativeLayout layout = null;
    private TvRobotoLight tvDate;
    private TextView tvTime, tvBattery,batteryTemp,batteryVol;
    private ShimmerFrameLayout shimmerFrameLayout1, shimmerFrameLayout2, shimmerFrameLayout3;
    private TextView tvState1, tvState2, tvState3;
    private SharedPreferences sharedPreferences;
    private NativeAd nativeAd;


    public static boolean isfirst = true;
    /**
     * Static, so it is shared across every instance of this activity; BroadcastCall clears it on
     * its first receipt and it is never set back to true here.
     */
    public static boolean isNotFirst = true;
    public static boolean booleanisCall = false;
    private WindowManager.LayoutParams wmParams;
    /**
     * Built in setStatusBar, which initView calls, so it exists before onCreate registers it;
     * registering before initView would pass null.
     */
    Broadcast broadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        // Skips the ad request entirely when no connection is active or connecting, avoiding a
        // load that would only reach onError.
        if (isOnline()) showNativeAd();
        // Must run before setTime and before registration, because both the time text and the
        // receiver write into views looked up here.
        initView();
        // The time tick only comes at the next minute.
        setTime();
        initSwipeUnlock();
        // The shimmer rows and state labels are looked up here and must exist before registration:
        // ACTION_BATTERY_CHANGED is sticky, so the receiver may get the current battery state as
        // soon as it is registered, and setChargingStateView uses these fields.
        setShimmer();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(broadcast, filter);

    }


    private void initView() {
        tvDate = findViewById(R.id.fragment_lockscreen_tvDate);
        tvTime = findViewById(R.id.fragment_lockscreen_tvTime);
        tvBattery = findViewById(R.id.fragment_lockscreen_tvBattery);
        batteryTemp = findViewById(R.id.tvTemp);
        batteryVol = findViewById(R.id.tvVol);
        findViewById(R.id.fragment_lockscreen_bt_setting_container).setOnClickListener(this);

        setStatusBar();
        LinearLayout layout = (LinearLayout) findViewById(R.id.native_ads_container);
        tvBattery.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself on the first callback so the position and display height
                        // are read once, after the first layout pass gives the battery text a real
                        // screen location.
                        tvBattery.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int[] outLocation = new int[2];
                        tvBattery.getLocationOnScreen(outLocation);
                        int startLocation = outLocation[0];
                        int topLocation = outLocation[1];

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int height = displayMetrics.heightPixels;
                    }
                });

    }

    private void initSwipeUnlock() {
        View lockscreenContainer = findViewById(R.id.fragment_lockscreen_container);
        // The cast requires the container's parent to be a CoordinatorLayout; a behavior can only
        // be attached through CoordinatorLayout params.
        CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) lockscreenContainer.getLayoutParams();
        SwipeDismissBehavior<View> swipe = new SwipeDismissBehavior<>();
        // Only a start-to-end drag can dismiss; a drag the other way does not trigger onDismiss.
        swipe.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);

        // The argument is a fraction of the view's width at which fading begins during the swipe.
        swipe.setStartAlphaSwipeDistance(2f);
        swipe.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
                // Dismissing the swiped container ends the whole activity, which is how the screen
                // unlocks.
                finish();
            }

            @Override
            public void onDragStateChanged(int i) {

            }
        });
        // The behavior takes effect when the CoordinatorLayout next lays out the container with
        // these params.
        coordinatorParams.setBehavior(swipe);
    }

    private void showNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_NATIVE_AD_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.i("Error", "error->" + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is rendered by the SDK at its 300-pixel-height template and appended to
                // the container, so each successful load adds another child view.
                View adView = NativeAdView.render(LockScreenActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                nativeAdContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; a null
     * network or any exception while querying gives false.
     */
    private boolean isOnline() {
        boolean online = false;
        try {
            ConnectivityManager connMgr = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            online = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        } catch (Exception e) {

        }
        return online;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // An exception here is swallowed, so destruction still completes if the receiver was
            // never registered or was already removed.
            unregisterReceiver(broadcast);
        } catch (Exception e) {
        }

    }

    public void unlockScreen() {
        finish();
    }


    public void setStatusBar() {
        broadcast = new Broadcast();

    }

    public void setTime() {
        // Uses a 24-hour clock, so 2:05 pm shows as 14:05. The date pattern gives text such as
        // "Mon, 3 June" in the default locale.
        tvTime.setText(DateFormat.format("HH:mm", Calendar.getInstance().getTime()));
        tvDate.setText(new SimpleDateFormat("EEE, d MMMM").format(new Date()));
    }

    private void setShimmer() {
        // This shimmer runs constantly from creation; the three numbered ones are started and
        // stopped by the charging state.
        ShimmerFrameLayout shimmer = ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container));
        shimmer.startShimmerAnimation();
        shimmerFrameLayout1 = ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container_1));
        shimmerFrameLayout2 = ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container_2));
        shimmerFrameLayout3 = ((ShimmerFrameLayout) findViewById(R.id.shimmer_view_container_3));

        tvState1 = (TextView) findViewById(R.id.tv_state_1);
        tvState2 = (TextView) findViewById(R.id.tv_state_2);
        tvState3 = (TextView) findViewById(R.id.tv_state_3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_lockscreen_bt_setting_container:
                startActivity(new Intent(LockScreenActivity.this, SettingLockScreenActivity.class));

                break;
            default:
        }
    }

    /**
     * Chooses which shimmer row animates from the level and status. While charging, 79 starts row
     * 1, 85 starts row 2, and 95 or more starts row 3, with the others stopped. Full stops all
     * three and keeps the labels bright. Any other status, including discharging or unknown, stops
     * all three and dims the labels.
     */
    private void setChargingStateView(int level, int status) {
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            setTextStatusState(true);
            if (level < 80) {
                shimmerFrameLayout1.startShimmerAnimation();
                shimmerFrameLayout2.stopShimmerAnimation();
                shimmerFrameLayout3.stopShimmerAnimation();
            } else if (level < 95) {
                shimmerFrameLayout1.stopShimmerAnimation();
                shimmerFrameLayout2.startShimmerAnimation();
                shimmerFrameLayout3.stopShimmerAnimation();
            } else {
                shimmerFrameLayout1.stopShimmerAnimation();
                shimmerFrameLayout2.stopShimmerAnimation();
                shimmerFrameLayout3.startShimmerAnimation();
            }
        } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
            setTextStatusState(true);
            shimmerFrameLayout1.stopShimmerAnimation();
            shimmerFrameLayout2.stopShimmerAnimation();
            shimmerFrameLayout3.stopShimmerAnimation();
        } else {
            setTextStatusState(false);
            shimmerFrameLayout1.stopShimmerAnimation();
            shimmerFrameLayout2.stopShimmerAnimation();
            shimmerFrameLayout3.stopShimmerAnimation();
        }
    }

    /**
     * Full opacity marks the labels as active; 0.7 dims them when the battery is neither charging
     * nor full.
     */
    private void setTextStatusState(boolean isEnable) {
        if (isEnable) {
            tvState1.setAlpha(1F);
            tvState2.setAlpha(1F);
            tvState3.setAlpha(1F);
        } else {
            tvState1.setAlpha(.7F);
            tvState2.setAlpha(.7F);
            tvState3.setAlpha(.7F);
        }
    }


    /**
     * Acts only on its first broadcast, clearing the shared isNotFirst flag; every later broadcast
     * leaves the flag unchanged.
     */
    public class BroadcastCall extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNotFirst) {
                isNotFirst = false;
            }
        }
    }

    /**
     * Handles every action in the filter registered in onCreate; battery and time actions are told
     * apart by their action string.
     */
    class Broadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                tvBattery.setText(level + "%");

                //Get voltage
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 5000);
                // Divides by 1000f so the result stays fractional: 4235 mV becomes 4.235,
                // formatted below as "4.24V".
                float real = voltage / 1000f;

                int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // The temperature extra is in tenths of a degree, and integer division truncates:
                // 315 shows as 31°C, and a missing extra shows 0°C.
                batteryTemp.setText(temp / 10 + "\u00B0C");
                batteryVol.setText(String.format("%.2fV", real));

                // A missing status defaults to 0, which matches neither the charging nor the full
                // constant, so it takes the dimmed branch.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                setChargingStateView(level, status);
            } else if (action.equals(Intent.ACTION_TIME_CHANGED) ||
                    action.equals(Intent.ACTION_TIME_TICK) ||
                    action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                // Tick arrives each minute; time and time-zone changes redraw at once so the clock
                // does not wait for the next tick.
                setTime();
            }
        }
    }

}
