/*
 * Drives MainActivity and the activities and dialogs it opens under Robolectric, checking which
 * activities and services each launch or click starts and which preferences it writes. setUp swaps
 * the AsyncTask executor so background work is only collected, never run. launchAccepted seeds
 * acceptance and overlay permission, then clears whatever the launch itself started, so each test
 * sees only what its own clicks cause. started and next read the shadow application's queue of
 * started activities as URI strings. restoreStatics puts back static state that readLinkTask
 * changes, because those statics outlive a single test.
 */
package com.melnoria.assitivetouchs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;

import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;
import com.melnoria.assitivetouchs.database.SharedPreferenceUtils;
import com.melnoria.assitivetouchs.dialog.BackgoundSelectDialog;
import com.melnoria.assitivetouchs.dialog.DeactiveDialog;
import com.melnoria.assitivetouchs.dialog.ExitDialog;
import com.melnoria.assitivetouchs.dialog.IconSelectDialog;
import com.melnoria.assitivetouchs.dialog.NotWorkingDialog;
import com.melnoria.assitivetouchs.dialog.UninstallDialog;
import com.melnoria.assitivetouchs.dialog.VipUpgradeDialog;
import com.melnoria.assitivetouchs.service.EasyTouchDeviceAdminReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects each Runnable handed to AsyncTask; nothing ever runs them, so the list size counts
     * the tasks started (one on a first launch).
     */
    private final List<Runnable> background = new ArrayList<>();
    private EasyTouchApplication app;
    /**
     * Tests seed flags here before launching and read the activity's results from here afterwards.
     */
    private SharedPreferenceUtils pref;

    @Before
    public void setUp() {
        // readLinkTask reads a URL: its work is kept here and never run.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        app = (EasyTouchApplication) RuntimeEnvironment.getApplication();
        pref = SharedPreferenceUtils.getInstance(app);
    }

    @After
    public void restoreStatics() {
        // readLinkTask.onPostExecute and readLinkTaskParsesTheLine overwrite these statics and
        // MainActivity.isFbAds, so they are set back to fixed values after each test to keep one
        // test's values out of the next.
        ReflectionHelpers.setStaticField(MainActivity.class, "moreAppPackageName", "com.example.appstudio");
        ReflectionHelpers.setStaticField(MainActivity.class, "moreAppPackageNameNew", "Example Studio");
        ReflectionHelpers.setStaticField(MainActivity.class, "moreAppPackageNameSub", "com.example.internetspeedmeter");
        MainActivity.isFbAds = true;
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume, so any startup intents,
        // services and dialogs have already been issued when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity launchAccepted() {
        pref.setBoolean("isAccept", true);
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = launch();
        // Throws away what the launch itself started, so a test's later reads show only what its
        // own clicks start.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        return activity;
    }

    private List<String> started() {
        List<String> intents = new ArrayList<>();
        // Drains the queue newest first, turning each intent into a URI string that carries
        // action, data and flags for substring checks.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            intents.add(i.toUri(0));
        }
        return intents;
    }

    private String next() {
        // Fails with a NullPointerException if no activity was started, which also fails the test.
        return shadowOf(app).getNextStartedActivity().toUri(0);
    }

    private Dialog clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicks a button in the dialog shown most recently and returns that dialog, so the caller
        // can check which dialog type it was.
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void firstRunShowsNoticeAndAsksForOverlay() {
        // Overlay permission is denied and the write-settings op is errored, so the launch must
        // send the user to both settings screens.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        launch();
        // Newest first: the notice, the permission request, the overlay screen, the write-settings screen.
        List<String> intents = started();
        String pkg = "package:" + app.getPackageName() + "#Intent;action=";
        // The oldest intent, at the end of the list, is the notice; index 1 is the overlay screen;
        // index 0 is the write-settings screen, started with the new-task flag.
        assertTrue(intents.get(intents.size() - 1).contains("DeviceAdminNoticeActivity"));
        assertTrue(intents.get(1).startsWith(pkg + Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        assertTrue(intents.get(0).startsWith(pkg + Settings.ACTION_MANAGE_WRITE_SETTINGS + ";launchFlags=0x10000000"));
        // Until the notice is accepted, no service is started and only the one link task is
        // queued.
        assertEquals(null, shadowOf(app).getNextStartedService());
        assertEquals(1, background.size());

        DeviceAdminNoticeActivity notice = Robolectric.buildActivity(DeviceAdminNoticeActivity.class).setup().get();
        // Back does not close the notice; only OK finishes it and stores isAccept.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.btOK).performClick();
        assertTrue(notice.isFinishing());
        assertTrue(pref.getBoolean("isAccept", false));

        // Once the notice is accepted and overlays are allowed, a new launch skips the notice and
        // starts the service with the start action.
        ShadowSettings.setCanDrawOverlays(true);
        launch();
        assertFalse(started().toString().contains("DeviceAdminNoticeActivity"));
        assertEquals("com.truiton.foregroundservice.action.startforeground",
                shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void deniedStorageIsAskedAgainOnlyWhileTheSystemCanAsk() {
        MainActivity activity = launchAccepted();
        // The launch made the first permission request; the same request object being returned
        // later means no new request was made.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // After don't-ask-again the system denies at once: asking again would never end.
        activity.onRequestPermissionsResult(MainActivity.PERMISSION_REQ_CODE, asked.requestedPermissions, denied);
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        // Once the system would show a rationale for the second permission, a further denial
        // triggers a new request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[1], true);
        activity.onRequestPermissionsResult(MainActivity.PERMISSION_REQ_CODE, asked.requestedPermissions, denied);
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void rowsStartTheirScreens() {
        MainActivity activity = launchAccepted();
        // Each row pairs a clickable container with a substring that must appear in the URI of the
        // activity it starts.
        Object[][] rows = {
                {R.id.main_layout_setting_container, "PanelSettingActivity"},
                {R.id.main_floating_icon_setting_display_container, "DisplaySettingActivity"},
                {R.id.main_floating_icon_setting_gesture_container, "GestureSettingActivity"},
                {R.id.main_more_detail_container, "details?id=com.example.assistivetouch2018"},
                {R.id.main_iv_new_container, "developer?id=Example"},
                {R.id.main_iv_more_container, Intent.ACTION_CHOOSER},
                {R.id.main_other_rate_container, "details?id=" + app.getPackageName()},
                {R.id.main_other_share_container, "developer?id=Example"},
                {R.id.main_other_policy_container, "privacy_policy.html"}};
        for (Object[] row : rows) {
            activity.findViewById((Integer) row[0]).performClick();
            String intent = next();
            assertTrue(intent, intent.contains((String) row[1]));
        }
    }

    @Test
    public void switchRowsSendAndSave() {
        // Lock screen is stored off and lock delay on; the default shadow device reports no
        // fingerprint feature.
        pref.setBoolean(SettingLockScreenActivity.IS_LOCK_SCREEN, false);
        AppPreferencesUtils.setLockDelay(app, true);
        MainActivity activity = launchAccepted();
        // Without a fingerprint sensor the lock-delay card hides and the setting drops.
        assertEquals(View.GONE, activity.findViewById(R.id.card_view_lock_delay).getVisibility());
        assertFalse(AppPreferencesUtils.isLockDelay(app));

        // The service is running after launch, so the first click stops it and the second click
        // starts it again.
        activity.findViewById(R.id.main_switch_container).performClick();
        assertEquals("com.truiton.foregroundservice.action.stopforeground",
                shadowOf(app).getNextStartedService().getAction());
        activity.findViewById(R.id.main_switch_container).performClick();
        assertEquals("com.truiton.foregroundservice.action.startforeground",
                shadowOf(app).getNextStartedService().getAction());

        // The lock-screen row is shown, and clicking it turns the screen-lock preference on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lockscreen_switch_container).getVisibility());
        activity.findViewById(R.id.lockscreen_switch_container).performClick();
        assertTrue(AppPreferencesUtils.isScreenLock(app));

        // With the fingerprint feature present, a fresh launch shows the lock-delay card, and
        // clicking it stores lock delay on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view_lock_delay).getVisibility());
        activity.findViewById(R.id.main_lock_delay_container).performClick();
        assertTrue(AppPreferencesUtils.isLockDelay(app));
    }

    @Test
    public void dialogRowsSaveTheirChoice() {
        MainActivity activity = launchAccepted();
        activity.findViewById(R.id.main_color_setting_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BackgoundSelectDialog);
        GridView grid = dialog.findViewById(R.id.theme_activity_gv_icon);
        // Choosing grid position 2 stores colour list entry 2 as the background, and the service
        // is then sent the start action.
        grid.performItemClick(null, 2, 2);
        assertEquals((int) app.getColorList()[2], app.getDisplayBackground());
        assertEquals("com.truiton.foregroundservice.action.startforeground",
                shadowOf(app).getNextStartedService().getAction());

        activity.findViewById(R.id.main_floating_icon_setting_theme_container).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof IconSelectDialog);
        ((GridView) dialog.findViewById(R.id.theme_activity_gv_icon)).performItemClick(null, 1, 1);
        // Position 1 in the icon grid becomes theme index 1.
        assertEquals(1, app.getDisplayTheme());

        // Uninstall: drop device admin, then the system's uninstall screen.
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Device admin is made active first, so the uninstall path has to pass through the
        // deactivate dialog.
        ComponentName admin = new ComponentName(app, EasyTouchDeviceAdminReceiver.class);
        shadowOf(dpm).setActiveAdmin(admin);
        activity.findViewById(R.id.main_other_uninstall_container).performClick();
        assertTrue(clickDialog(R.id.btOK) instanceof DeactiveDialog);
        // OK in the deactivate dialog removes the admin, and OK in the next dialog opens the
        // system delete screen for this package.
        assertFalse(dpm.isAdminActive(admin));
        assertTrue(clickDialog(R.id.btOK) instanceof UninstallDialog);
        assertEquals(new Intent(Intent.ACTION_DELETE, android.net.Uri.parse("package:" + app.getPackageName())).toUri(0), next());

        // VIP offers the store page; premium stays off.
        activity.findViewById(R.id.main_other_vip_container).performClick();
        // OK opens this app's store page, and neither the static premium flag nor the stored VIP
        // flag is turned on.
        assertTrue(clickDialog(R.id.btOK) instanceof VipUpgradeDialog);
        assertTrue(next().contains("details?id=" + app.getPackageName()));
        assertFalse(MainActivity.mIsPremium || AppPreferencesUtils.isVIP(app));

        // The first back press shows the exit dialog, and Cancel keeps the activity open; after a
        // second back press, OK closes the dialog and finishes the activity.
        activity.onBackPressed();
        assertTrue(clickDialog(R.id.btCancel) instanceof ExitDialog);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertFalse(clickDialog(R.id.btOK).isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoStartHelpOnListedBrands() {
        // The brand is a static field, so it is rewritten through reflection before launch to pick
        // a brand on the auto-start list.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        MainActivity activity = launchAccepted();
        // The first launch stores a count of 1 and does not ask about the app not working.
        assertEquals(1, pref.getInt(MainActivity.LAUNCH_TIME_KEY, 0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof NotWorkingDialog);
        activity.findViewById(R.id.main_init_setting_container).performClick();
        // The setup row opens the brand's permission screen, and after one second on the main
        // looper the guide activity follows.
        assertTrue(next().contains("miui.intent.action.LICENSE_MANAGER"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next().contains("GuildActivity"));

        // Launches two and three ask again, later ones do not.
        int[] counts = {2, 3, 3};
        boolean[] asks = {true, true, false};
        for (int i = 0; i < counts.length; i++) {
            // Clearing earlier dialogs makes getLatestDialog report only what this launch showed.
            ShadowDialog.reset();
            launch();
            assertEquals(counts[i], pref.getInt(MainActivity.LAUNCH_TIME_KEY, 0));
            assertEquals(asks[i], ShadowDialog.getLatestDialog() instanceof NotWorkingDialog);
        }

        // For a brand not on the list, the setup row is hidden and the count still rises from 1 to
        // 2, but no dialog appears.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "google");
        pref.setInt(MainActivity.LAUNCH_TIME_KEY, 1);
        ShadowDialog.reset();
        activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.main_init_setting_container).getVisibility());
        assertEquals(2, pref.getInt(MainActivity.LAUNCH_TIME_KEY, 0));
        assertEquals(null, ShadowDialog.getLatestDialog());

        GuildActivity guide = Robolectric.buildActivity(GuildActivity.class).setup().get();
        // The guide's button moves the launch count from 2 to 3.
        guide.findViewById(R.id.guild_button).performClick();
        assertEquals(3, pref.getInt(MainActivity.LAUNCH_TIME_KEY, 0));
    }

    @Test
    public void readLinkTaskParsesTheLine() {
        // The task is created on the activity and fed directly through onPostExecute, so nothing
        // is read from the network.
        MainActivity.readLinkTask task = launchAccepted().new readLinkTask();
        // Given "A B C 1", the first three tokens fill the three statics in the order names()
        // reads them, and the fourth token turns ads on both in the static and in preferences.
        task.onPostExecute("A B C 1");
        assertEquals("A B C", names());
        assertTrue(MainActivity.isFbAds && pref.getBoolean(MainActivity.FB_ADS_KEY, false));

        // A single token fills all three names.
        task.onPostExecute("A");
        assertEquals("A A A", names());

        // Both ad flags are cleared first, so the following assertion shows that "yes" as the
        // fourth token does not turn them on.
        pref.setBoolean(MainActivity.FB_ADS_KEY, false);
        MainActivity.isFbAds = false;
        task.onPostExecute("X Y Z yes");
        assertEquals("X Y Z", names());
        assertFalse(MainActivity.isFbAds || pref.getBoolean(MainActivity.FB_ADS_KEY, false));
    }

    private String names() {
        // Reads the three names in token order: the second static, the first, then the third.
        return ReflectionHelpers.getStaticField(MainActivity.class, "moreAppPackageNameNew") + " "
                + ReflectionHelpers.getStaticField(MainActivity.class, "moreAppPackageName") + " "
                + ReflectionHelpers.getStaticField(MainActivity.class, "moreAppPackageNameSub");
    }
}
