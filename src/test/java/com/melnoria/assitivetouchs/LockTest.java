/*
 * Checks LockScreenController's lock with the app's admin receiver set as the active device admin,
 * both at once and with the lock delay turned on, and reads the result from KeyguardManager. It
 * also walks DeviceAdminActivity from its OK button to the admin request, then feeds back a
 * successful result and checks that the service is started and the activity finishes.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melnoria.assitivetouchs.activity.DeviceAdminActivity;
import com.melnoria.assitivetouchs.controller.LockScreenController;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;
import com.melnoria.assitivetouchs.service.EasyTouchDeviceAdminReceiver;
import com.melnoria.assitivetouchs.service.EasyTouchService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Lock (1002) through the device admin, and the admin request of DeviceAdminActivity. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Component of the admin receiver; the admin request is expected to carry this same value in
     * its extra.
     */
    ComponentName admin = new ComponentName(app, EasyTouchDeviceAdminReceiver.class);
    KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);

    @Before
    public void setUp() {
        // The admin is made active before every test, so the controller can lock without asking.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
    }

    @Test
    public void activeAdminLocksAtOnce() {
        new LockScreenController(app).handleClickLockScreen();
        assertTrue(keyguard.isKeyguardLocked());
        // With an active admin, no admin request activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void lockDelayLocksLater() {
        // With the lock delay on, the lock is posted for later instead of happening at once.
        AppPreferencesUtils.setLockDelay(app, true);
        new LockScreenController(app).handleClickLockScreen();
        assertFalse(keyguard.isKeyguardLocked());
        // Three seconds of looper time are enough for the delayed lock to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(keyguard.isKeyguardLocked());
    }

    @Test
    public void confirmAsksForAdminAndResultStartsService() {
        // The activity's dialog is already showing once setupActivity returns, and the test reads
        // it as the latest dialog.
        DeviceAdminActivity act = Robolectric.setupActivity(DeviceAdminActivity.class);
        // The OK button of the dialog sends the admin request as an activity-for-result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        ShadowActivity.IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, req.intent.getAction());
        assertEquals(admin, req.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Feeds RESULT_OK back as the answer to that request; the activity then starts the service
        // with the start action and finishes.
        shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EasyTouchService.class.getName(), start.getComponent().getClassName());
        assertEquals("com.truiton.foregroundservice.action.startforeground", start.getAction());
        assertTrue(act.isFinishing());
    }
}
