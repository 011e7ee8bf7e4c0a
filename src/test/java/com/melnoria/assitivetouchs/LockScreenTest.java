/*
 * Runs ScreenOnOffService and LockScreenActivity under Robolectric on a fixed 360x640dp xhdpi
 * screen. It checks when a screen-off broadcast opens the lock screen, what the lock screen shows
 * from a battery broadcast, and that a horizontal swipe closes it. Broadcasts are sent to the
 * application and the paused main looper is advanced by exact amounts, so the service's delayed
 * start of the activity can be timed to the millisecond. The first test also turns the lock screen
 * off through its settings switch and then checks that the running service stops reacting.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melnoria.assitivetouchs.activity.LockScreenActivity;
import com.melnoria.assitivetouchs.activity.MainActivity;
import com.melnoria.assitivetouchs.activity.SettingLockScreenActivity;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;
import com.melnoria.assitivetouchs.service.ScreenOnOffService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * The lock screen from its start: the screen turning off while ScreenOnOffService runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Kept as the system keeps a running service: the preferences hold its listener weakly.
    private ServiceController<ScreenOnOffService> lockService;

    /**
     * Sends the broadcast, then advances the main looper by millis; receivers run, along with
     * anything the service posts that falls due within that span.
     */
    private void screenOffAndWait(long millis) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private String text(LockScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void screenOffOpensTheLockScreenUntilItsSettingSwitchTurnsItOff() {
        // Started with start id 1 and kept in the field for the whole test.
        lockService = Robolectric.buildService(ScreenOnOffService.class).create().startCommand(0, 1);
        // While the companion app is installed, the screen turning off opens no lock screen.
        shadowOf(app.getPackageManager()).addPackage("com.att.assistivetouch2");
        // A full second is longer than the service's delay, so a null afterwards means no start
        // was merely postponed.
        screenOffAndWait(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app.getPackageManager()).removePackage("com.att.assistivetouch2");
        // At 199 ms the lock screen has not started; one more millisecond below starts it, so the
        // delay is 200 ms counted from the broadcast.
        screenOffAndWait(199);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        // The activity is built from the very intent the service sent.
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        // Checks two digits, a colon and two digits.
        assertTrue(text(screen, R.id.fragment_lockscreen_tvTime).matches("\\d\\d:\\d\\d"));
        assertFalse(text(screen, R.id.fragment_lockscreen_tvDate).isEmpty());
        // The settings button starts SettingLockScreenActivity, whose intent is taken from the
        // application's queue next.
        screen.findViewById(R.id.fragment_lockscreen_bt_setting_container).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingLockScreenActivity.class.getName(), settings.getComponent().getClassName());
        SettingLockScreenActivity setting =
                Robolectric.buildActivity(SettingLockScreenActivity.class, settings).setup().get();
        SwitchCompat onOff = (SwitchCompat) setting.findViewById(R.id.setting_lock_screen_sw_onoff);
        // The switch starts checked because the lock screen is enabled at this point.
        assertTrue(onOff.isChecked());
        onOff.performClick();
        // The click writes the preference at once, without leaving the settings screen.
        assertFalse(AppPreferencesUtils.isScreenLock(app));

        // The running service follows the change.
        screenOffAndWait(1000);
        // A null here shows the service read the new preference on its own.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The executor swallows every AsyncTask, so MainActivity's background tasks never run.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is opened after the lock screen was turned off, and its lock-screen switch
        // row is expected to be visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lockscreen_switch_container).getVisibility());
    }

    @Test
    public void batteryBroadcastShowsItsValuesAndLightsTheLabelOfTheLevel() {
        // Built without an intent, so no screen-off path is involved.
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // BatteryManager reports temperature in tenths of a degree Celsius and voltage in
        // millivolts: 312 stands for 31.2 degrees and 4200 for 4.2 V.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 85)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Robolectric delivers the broadcast on the main looper, so it must be idled before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("85%", text(screen, R.id.fragment_lockscreen_tvBattery));
        // 31.2 degrees is shown without its tenth, as 31.
        assertEquals("31\u00B0C", text(screen, R.id.tvTemp));
        // 4200 mV is shown with two decimals, as 4.20V.
        assertEquals("4.20V", text(screen, R.id.tvVol));
        // With a level of 85 while charging, only the second of the three shimmer labels animates.
        assertFalse(((ShimmerFrameLayout) screen.findViewById(R.id.shimmer_view_container_1)).isAnimationStarted());
        assertTrue(((ShimmerFrameLayout) screen.findViewById(R.id.shimmer_view_container_2)).isAnimationStarted());
        assertFalse(((ShimmerFrameLayout) screen.findViewById(R.id.shimmer_view_container_3)).isAnimationStarted());
    }

    @Test
    public void swipeFromStartToEndClosesTheLockScreen() {
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        View content = screen.findViewById(R.id.fragment_lockscreen_container);
        ViewGroup coordinator = (ViewGroup) content.getParent();
        // The swipe runs along the vertical middle of the lock screen's content.
        float y = content.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Worked path: DOWN at x 40, ten MOVEs of 60 px each 10 ms apart, then UP at x 640 and 110
        // ms; at xhdpi the 360dp-wide screen is 720 px, so the finger crosses 600 of those 720 px.
        coordinator.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, y, 0));
        for (int i = 1; i <= 10; i++) {
            coordinator.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 40 + i * 60, y, 0));
        }
        coordinator.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 640, y, 0));
        // The activity is not finishing right after the UP; closing waits for work on the main
        // looper.
        assertFalse(screen.isFinishing());
        // Two seconds of looper time are enough for that deferred close to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }
}
