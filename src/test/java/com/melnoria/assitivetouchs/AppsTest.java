/*
 * Exercises the app pickers, the RAM booster and the screenshot screen in Robolectric with made-up
 * installed apps and processes. install registers packages with a launcher activity so the pickers
 * can list them, tapApp clicks one package's grid cell, and MemoryShadow makes process memory and
 * kills predictable. A pick travels from AllAppActivity to the running EasyTouchService as a
 * started-service intent, which the test passes to onStartCommand by hand. The stored favourites
 * are then reloaded from EasyTouchApplication to show the change persisted.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Debug;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.activity.AllAppActivity;
import com.melnoria.assitivetouchs.activity.AlreadyBoostActivity;
import com.melnoria.assitivetouchs.activity.PhoneBoostActivity;
import com.melnoria.assitivetouchs.activity.ScreenShotActivity;
import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.datamodel.AppInfo;
import com.melnoria.assitivetouchs.service.EasyTouchService;
import com.melnoria.assitivetouchs.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Naming MemoryShadow here installs it for every test in this class, so each ActivityManager call
 * it overrides goes to the shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppsTest.MemoryShadow.class)
public class AppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Robolectric has no per-process memory: here a process uses as many KB as its pid. Kills are recorded. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        /**
         * Static and shared by all tests in the JVM; the boost test clears it before use. Entries
         * are kept in call order, so a list comparison also checks the order of kills and that no
         * package is killed twice.
         */
        static List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Entries line up with the pids array index by index, so callers can pair each result
            // with the process they asked about.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // With the pid as otherPss, pid 300 reads as 300 KB, which is what the boost
                // test's (300 + ...) * 1024 byte totals rely on.
                infos[i].otherPss = pids[i];
            }
            return infos;
        }

        @Override
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // Only recorded: no process list changes, so later reads of the processes still see
            // the killed package.
            killed.add(packageName);
        }
    }

    /** Installs an app whose launcher activity is pkg + ".Main". */
    private void install(String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // nonLocalizedLabel is the label the pickers show, so "Maps" here is the text checked on
        // the favourites tile.
        pi.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(pi);
        // The icon is set so the list adapters can draw each row's icon.
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // Together with the MAIN/LAUNCHER filter below, this makes the package answer a
        // launcher-activity query, which is how the pickers find apps and which component a launch
        // targets.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    private void tapApp(AllAppActivity picker, String pkg) {
        GridView grid = (GridView) picker.findViewById(R.id.all_app_gv);
        // The cell is found by package name, because the grid's order is not set by this test.
        for (int i = 0; i < grid.getCount(); i++) {
            if (pkg.equals(((AppInfo) grid.getItemAtPosition(i)).getPackageName())) {
                // The row view is built from the adapter and passed to performItemClick, which
                // calls the grid's item click listener as a real tap would.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        // Fails the test when the picker did not list the package, instead of silently clicking
        // nothing.
        throw new AssertionError(pkg + " not listed");
    }

    @Test
    public void pickedAppFillsTheRunningPanelsSlotLaunchesAndALongPressEmptiesIt() {
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        // Slot numbers follow this order from 1, so FAVOR, the second action, sits in main slot 2.
        PopupTest.open(ACTION.SETTING, ACTION.FAVOR, ACTION.SOUND, ACTION.HOME, ACTION.RECENT, ACTION.LOCK);
        EasyTouchService service = PopupTest.service;
        PopupTest.slot(R.id.popup_main_container, 2).performClick(); // FAVOR
        // Runs the work the page change posted to the main looper, so the favourites page exists
        // before its slot is tapped.
        PopupTest.idle();
        // Tile 1013 on favourites slot 5 opens the picker with "pos".
        PopupTest.slot(R.id.popup_favor_container, 5).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        // Slots count from 1 and "pos" from 0, so slot 5 sends 4, the index checked in the stored
        // list below.
        assertEquals(4, pick.getIntExtra("pos", -1));
        AllAppActivity picker = Robolectric.buildActivity(AllAppActivity.class, pick).setup().get();
        // Earlier service starts are cleared so the next started service is the one the pick
        // sends.
        shadowOf(app).clearStartedServices();
        tapApp(picker, "com.example.maps");
        assertTrue(picker.isFinishing());

        // The pick goes to the service that is running.
        Intent sent = shadowOf(app).getNextStartedService();
        assertEquals(EasyTouchService.class.getName(), sent.getComponent().getClassName());
        // Robolectric only records startService, so the intent is handed to the running service
        // directly; startId 2 follows its first start.
        service.onStartCommand(sent, 0, 2);
        View favourites = PopupTest.page(R.id.popup_favor_container);
        assertEquals(View.VISIBLE, favourites.getVisibility());
        assertEquals("Maps", ((TextView) favourites.findViewById(R.id.menu_tv_5)).getText().toString());
        EasyTouchApplication store = (EasyTouchApplication) app;
        // loadDataList reads the list back from storage, so this checks that the pick was saved
        // and not only shown.
        store.loadDataList();
        assertEquals("com.example.maps", store.getActionListFavor().get(4).getPackageName());

        // Cleared so the next started activity read below is the app launch, not the picker opened
        // earlier.
        shadowOf(app).clearNextStartedActivities();
        PopupTest.slot(R.id.popup_favor_container, 5).performClick();
        // The tile launches the launcher component that install registered for the package.
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"),
                shadowOf(app).getNextStartedActivity().getComponent());

        // A long press empties the slot: its label is hidden, a tap opens the picker again, and
        // the stored entry returns to ADD_APP_KEY.
        PopupTest.slot(R.id.popup_favor_container, 5).performLongClick();
        assertEquals(View.GONE, favourites.findViewById(R.id.menu_tv_5).getVisibility());
        PopupTest.slot(R.id.popup_favor_container, 5).performClick();
        assertEquals(AllAppActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        store.loadDataList();
        assertEquals(ACTION.ADD_APP_KEY, store.getActionListFavor().get(4).getAction());
    }

    @Test
    public void drawerLaunchesTappedApp() {
        install("com.example.mail", "Mail");
        // With the "lauch_app" extra set to true the picker acts as an app drawer instead of
        // filling a slot.
        AllAppActivity drawer = Robolectric.buildActivity(AllAppActivity.class,
                new Intent(app, AllAppActivity.class).putExtra("lauch_app", true)).setup().get();
        tapApp(drawer, "com.example.mail");

        // In this mode the drawer itself starts the app, and the service gets no intent, as the
        // null check below shows.
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"),
                shadowOf(drawer).getNextStartedActivity().getComponent());
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(drawer.isFinishing());
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid) {
        // The process name and its only package are both pkg, so the pid alone sets the memory
        // MemoryShadow reports.
        return new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
    }

    @Test
    public void boostTotalFollowsChecksAndBoostKillsCheckedApps() {
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        install("com.example.chat", "Chat");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // This app and a daemon without a package are left out; chat's two processes add up.
        shadowOf(am).setProcesses(Arrays.asList(process(app.getPackageName(), 9000), process("com.example.mail", 300),
                process("com.example.chat", 700), process("installd", 50), process("com.example.maps", 500),
                process("com.example.chat", 100)));
        MemoryShadow.killed.clear();

        // The notification's boost area opens PhoneBoostActivity.
        PhoneBoostActivity boost = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
        ListView list = (ListView) boost.findViewById(R.id.phone_boost_lv);
        assertEquals(3, list.getCount());
        // Shown sizes are in bytes: (300 + 800 + 500) KB × 1024 = 1,638,400.
        assertEquals((300 + 800 + 500) * 1024L, boost.getTotalSizeRam());

        // A tap on maps' row (the third) unchecks it, a second checks it, a third unchecks it.
        View mapsRow = list.getAdapter().getView(2, null, list).findViewById(R.id.item_phone_booost_container);
        mapsRow.performClick();
        // Without maps the total is 1100 KB, i.e. 1,126,400 bytes.
        assertEquals((300 + 800) * 1024L, boost.getTotalSizeRam());
        mapsRow.performClick();
        assertEquals((300 + 800 + 500) * 1024L, boost.getTotalSizeRam());
        mapsRow.performClick();
        // 1,126,400 bytes falls in the MB group (log base 1024 ≈ 2.01), and 1,126,400 / 1,048,576
        // ≈ 1.07 is shown as "1.1 MB".
        assertEquals(Utils.readableFileSize((300 + 800) * 1024L),
                ((TextView) boost.findViewById(R.id.phone_boost_tv_total)).getText().toString());

        boost.findViewById(R.id.phone_boost_bt_boost).performClick();
        // Only checked packages are killed, in row order, with chat killed once although it has
        // two processes.
        assertEquals(Arrays.asList("com.example.mail", "com.example.chat"), MemoryShadow.killed);
        Intent done = shadowOf(boost).getNextStartedActivity();
        assertEquals(AlreadyBoostActivity.class.getName(), done.getComponent().getClassName());

        // Each of AlreadyBoostActivity's three controls closes it.
        for (int id : new int[]{R.id.clean_up_done_icon_container, R.id.clean_up_tv_done, R.id.setting_bt_up}) {
            Activity already = Robolectric.buildActivity(AlreadyBoostActivity.class, done).setup().get();
            already.findViewById(id).performClick();
            assertTrue(already.isFinishing());
        }
    }

    @Test
    public void screenshotAsksForCaptureAndSavesFrameAsPng() throws Exception {
        ScreenShotActivity shot = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        // On start the activity asks for capture rights with startActivityForResult; the request
        // is compared by component with MediaProjectionManager's own capture intent.
        ShadowActivity.IntentForResult request = shadowOf(shot).getNextStartedActivityForResult();
        MediaProjectionManager mpm = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        assertEquals(mpm.createScreenCaptureIntent().getComponent(), request.intent.getComponent());

        // Robolectric cannot mirror the screen: save a frame as the capture would hand it over.
        Bitmap frame = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // saveFrame is the step that runs once a captured frame arrives, called here with a 20 by
        // 30 red bitmap.
        shot.saveFrame(frame);

        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Expects the Pictures directory of the test sandbox to hold just this one file.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        assertEquals(30, saved.getHeight());
        // Point (10, 10) lies inside the 20 by 30 frame, so a red pixel shows the image data was
        // saved, not just its size.
        assertEquals(Color.RED, saved.getPixel(10, 10));
        // The toast names the saved file's full path.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getAbsolutePath()));
        assertTrue(shot.isFinishing());
    }

    @Test
    public void refusedCaptureJustCloses() {
        ScreenShotActivity shot = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(shot).getNextStartedActivityForResult();
        // A refusal comes back as RESULT_CANCELED with no data; the activity must finish without
        // saving anything or showing a toast.
        shadowOf(shot).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shot.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
