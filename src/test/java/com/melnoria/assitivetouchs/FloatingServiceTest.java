/*
 * Drives EasyTouchService under Robolectric and checks what its start and stop actions, stored
 * gestures and drags do to the floating button. Each test sends the start action through start(),
 * finds the button among the views the shadow window manager holds, and then feeds it touches with
 * touch() and tap(). The main looper is paused, so idle() has to advance its clock before delayed
 * work such as the long-press callback or the single-tap wait can run. Foreground notification id
 * and title are read from the service shadow to tell the shown state from the hidden one.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.melnoria.assitivetouchs.activity.DeviceAdminActivity;
import com.melnoria.assitivetouchs.activity.ShowIconActivity;
import com.melnoria.assitivetouchs.service.EasyTouchService;
import com.melnoria.assitivetouchs.view.floatingview.FloatingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

/** The floating button as EasyTouchService runs it from the start and stop actions. */
@RunWith(RobolectricTestRunner.class)
public class FloatingServiceTest {
    /**
     * Action of the intent that makes the service show the button and enter the foreground; the
     * stop test sends the matching stop action.
     */
    static final String START = "com.truiton.foregroundservice.action.startforeground";
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The overlay permission is global shadow state, so it is granted before every test; the
        // service's permission check passes unless a test sets it back to false.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Runs onCreate and then onStartCommand with flags 0 and start id 1; the controller is
     * returned so later intents can be delivered to the same running service with higher start
     * ids.
     */
    ServiceController<EasyTouchService> start() {
        Intent i = new Intent(app, EasyTouchService.class).setAction(START);
        return Robolectric.buildService(EasyTouchService.class, i).create().startCommand(0, 1);
    }

    /**
     * Returns the first attached FloatingView, or null when none is attached; the tests use null
     * to show that the button has been removed.
     */
    FloatingView button() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // the shadow also lists views whose add threw, so only attached ones count
            if (v instanceof FloatingView && v.isAttachedToWindow()) return (FloatingView) v;
        }
        return null;
    }

    /**
     * Reads the title of the last foreground notification; it throws NullPointerException if no
     * foreground notification was posted or the notification has no title.
     */
    static String title(EasyTouchService s) {
        Notification n = shadowOf(s).getLastForegroundNotification();
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /**
     * Down time and event time are both the current uptime, and every event lands on the same
     * point (5, 5), so a DOWN followed by an UP stays within the touch slop and reads as a tap,
     * not a drag.
     */
    static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    /**
     * Under the paused looper, posted work only runs when the clock moves; idleFor advances it by
     * ms and runs whatever falls due, and idle(0) runs only what is already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startShowsButtonAndStopRemovesIt() {
        ServiceController<EasyTouchService> c = start();
        assertEquals(View.VISIBLE, button().getVisibility());
        // 101 is the id the service posts its foreground notification with.
        assertEquals(101, shadowOf(c.get()).getLastForegroundNotificationId());
        // While the button is shown the title ends with "is running"; the hidden test expects "in
        // here" instead.
        assertTrue(title(c.get()).endsWith("is running"));

        // The stop action reaches the same service as a second start command with start id 2.
        c.withIntent(new Intent(app, EasyTouchService.class)
                .setAction("com.truiton.foregroundservice.action.stopforeground")).startCommand(0, 2);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        assertTrue(shadowOf(c.get()).isForegroundStopped());
        // The controller's destroy runs onDestroy, and the button is expected to be gone only
        // after that step.
        c.destroy();
        assertNull(button());
    }

    @Test
    public void withoutOverlayPermissionServiceStops() {
        // Overrides the permission granted in setUp, for this test only.
        ShadowSettings.setCanDrawOverlays(false);
        ServiceController<EasyTouchService> c = start();
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        assertNull(button());
    }

    @Test
    public void gesturesRunStoredActions() {
        // The codes are stored before the service starts so that it reads them; below, 1002 on a
        // tap leads to the admin request and 1026 on a long press to the popup.
        EasyTouchApplication a = (EasyTouchApplication) app;
        a.setGestureAction("one_click", 1002);
        a.setGestureAction("double_click", 1027);
        a.setGestureAction("long_press", 1026);
        ServiceController<EasyTouchService> c = start();
        FloatingView b = button();

        // long press: the popup opens and the button steps aside until it closes
        touch(b, MotionEvent.ACTION_DOWN);
        // Advancing by exactly the long-press timeout fires the long press while the finger is
        // still down.
        idle(ViewConfiguration.getLongPressTimeout());
        touch(b, MotionEvent.ACTION_UP);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(View.GONE, b.getVisibility());
        popup.dismiss();
        // A Dialog delivers its dismiss listener through a queued message, so idle(0) is needed
        // before the restored visibility can be seen.
        idle(0);
        assertEquals(View.VISIBLE, b.getVisibility());

        // single tap: lock, without an admin the admin request opens
        tap(b);
        // Straight after the tap nothing has started yet, because the single tap waits to see
        // whether a second tap follows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // After 200 ms the pending single tap has run.
        idle(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceAdminActivity.class.getName(), next.getComponent().getClassName());
        // The activity is started from a service context, which needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // double tap: hide, and no single tap runs after it
        tap(b);
        tap(b);
        // 300 ms lets any single-tap callback still pending fall due; the admin intent was already
        // taken at the check above, so a null here means no lock ran after the double tap.
        idle(300);
        assertNull(button());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void dragMovesButtonWithoutClickOrLongPress() {
        start();
        FloatingView b = button();
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) b.getLayoutParams();
        int y = p.y;
        long t = SystemClock.uptimeMillis();
        // All three events share time t, so no time passes between DOWN and UP and no long press
        // can fire; the MOVE shifts the touch by +100, +50 from (5, 5).
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 105, 55, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 105, 55, 0));
        // One second of looper time is past both the long-press and the tap waits, so any callback
        // wrongly left pending would run before the checks below.
        idle(1000);
        // x is checked as an absolute value and y against its starting value; these follow the
        // MOVE's offsets of 100 and 50.
        assertEquals(100, p.x);
        assertEquals(y + 50, p.y);
        // neither the default tap (popup) nor the default long press (hide) ran
        assertNull(ShadowDialog.getLatestDialog());
        assertSame(b, button());
    }

    @Test
    public void hideAndShowIconActivityBringButtonBack() {
        ServiceController<EasyTouchService> c = start();
        // A DOWN with no UP, held for the long-press timeout, runs the default long press, which
        // hides the button.
        touch(button(), MotionEvent.ACTION_DOWN);
        idle(ViewConfiguration.getLongPressTimeout());
        assertNull(button());
        // The notification title changes while the button is hidden.
        assertTrue(title(c.get()).endsWith("in here"));

        // setupActivity runs create, start and resume; the activity sends a service intent and is
        // already finishing when it returns.
        ShowIconActivity act = Robolectric.setupActivity(ShowIconActivity.class);
        assertTrue(act.isFinishing());
        // The intent the activity started is handed to the same controller as start id 2, so it
        // arrives at the running service the way the system would deliver it.
        c.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        assertEquals(View.VISIBLE, button().getVisibility());
        assertTrue(title(c.get()).endsWith("is running"));
    }
}
