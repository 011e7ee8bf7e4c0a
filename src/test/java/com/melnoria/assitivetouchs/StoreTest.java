/*
 * Checks under Robolectric the application's built-in action lists and gesture and display
 * defaults, then checks that lists written with saveList come back through loadDataList. Both
 * tests work on the one application object, reading lists through its getters and editing the
 * returned lists in place.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The application Robolectric builds for the test; every list, preference and package lookup
     * below goes through it.
     */
    private final EasyTouchApplication app = (EasyTouchApplication) RuntimeEnvironment.getApplication();

    @Test
    public void defaultsReachEveryPageAndKnownActions() throws Exception {
        // SETTING and FAVOR open the other two pages.
        ArrayList<ActionItem> main = app.getActionListMain();
        assertEquals(6, main.size());
        assertTrue(main.containsAll(Arrays.asList(ACTION.SETTING, ACTION.FAVOR)));
        // Items keep their icons and still serialize, as a Serializable extra is.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(main);
        ArrayList<ActionItem> setting = app.getActionListSetting();
        // The three values are packed into one list so that a single failure message shows all of
        // them: seven setting items, SOUND_MODE_KEY at index 1, and BACK_SETTING_KEY in the last
        // slot, index 6.
        assertEquals(Arrays.asList(7, ACTION.SOUND_MODE_KEY, ACTION.BACK_SETTING_KEY),
                Arrays.asList(setting.size(), setting.get(1).getAction(), setting.get(6).getAction()));
        ArrayList<ActionItem> favor = app.getActionListFavor();
        // The favor page has nine slots, with ADD_APP_KEY first and BACK_FAVOR_KEY last at index
        // 8.
        assertEquals(Arrays.asList(9, ACTION.ADD_APP_KEY, ACTION.BACK_FAVOR_KEY),
                Arrays.asList(favor.size(), favor.get(0).getAction(), favor.get(8).getAction()));

        String[] gestures = {"one_click", "double_click", "long_press"};
        // The test does not say what these codes mean; it only requires that each gesture default
        // is a key of ACTION.getActionMap().
        int[] defaults = {1026, 1019, 1027};
        for (int i = 0; i < gestures.length; i++) {
            assertEquals(defaults[i], app.getGestureAction(gestures[i]));
            assertTrue(ACTION.getActionMap().containsKey(defaults[i]));
        }
        // Animation, size and alpha all start at -1.
        assertEquals(Arrays.asList(-1, -1, -1),
                Arrays.asList(app.getDisplayAnim(), app.getDisplaySize(), app.getDisplayAlpha()));
        // The default background must be one of the offered colours, and the default theme index
        // must resolve to the theme_blue drawable.
        assertTrue(Arrays.asList(app.getColorList()).contains(app.getDisplayBackground()));
        assertEquals(R.drawable.theme_blue, (int) app.getThemeList().get(app.getDisplayTheme()));
    }

    @Test
    public void listsWithAppAndEmptySlotsSurviveAFreshLoad() {
        // Notes is installed in the shadow package manager so its saved LAUNCH_APP item can still
        // resolve after reload; com.example.gone is never installed.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);

        ArrayList<ActionItem> favor = app.getActionListFavor();
        favor.set(0, new ActionItem(ACTION.LAUNCH_APP, "Notes", null, 1, "com.example.notes"));
        // A null slot stands for an empty place and must stay null after saving and loading.
        favor.set(1, null);
        // Picked once, uninstalled since: its slot offers ADD_APP again.
        favor.set(2, new ActionItem(ACTION.LAUNCH_APP, "Gone", null, 1, "com.example.gone"));
        // Each list is saved under its own key, and loadDataList later reads both keys back.
        app.saveList("list_favor", favor);
        ArrayList<ActionItem> main = app.getActionListMain();
        main.set(5, null);
        main.set(0, ACTION.CAMERA);
        app.saveList("list_main", main);

        // Reloading replaces the lists, so the favor list read afterwards is a different object
        // from the one edited above.
        app.loadDataList();
        ArrayList<ActionItem> loaded = app.getActionListFavor();
        assertNotSame(favor, loaded);
        assertEquals(Arrays.asList(ACTION.LAUNCH_APP, "Notes", "com.example.notes"),
                Arrays.asList(loaded.get(0).getAction(), loaded.get(0).getName(), loaded.get(0).getPackageName()));
        assertNull(loaded.get(1));
        // The item whose package is not installed comes back as ACTION.ADD_APP.
        assertEquals(ACTION.ADD_APP, loaded.get(2));
        // Slots 1 to 4 keep their defaults, slot 0 holds the stored CAMERA, and slot 5 stays
        // empty.
        assertEquals(Arrays.asList(ACTION.CAMERA, ACTION.SETTING, ACTION.LOCK, ACTION.HOME, ACTION.FAVOR, null),
                app.getActionListMain());
        // Nulls and replacements keep the list at nine slots.
        assertEquals(9, loaded.size());
    }
}
