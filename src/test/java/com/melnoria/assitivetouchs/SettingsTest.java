/*
 * Opens MainActivity and a started EasyTouchService in setUp, then works each settings screen
 * reached from MainActivity's rows: panel slots, display, gestures, icon theme and background
 * colour. Each choice is checked in the application store. The start intent the screen sends is
 * then fetched and handed by deliverStart to the same service controller, after which the button
 * or a freshly shown popup is inspected. setUp clears the started activities and services, so each
 * test sees only what its own clicks queue. The fixed 360x640dp xhdpi screen makes pixel sizes 2
 * px per dp.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnoria.assitivetouchs.activity.DisplaySettingActivity;
import com.melnoria.assitivetouchs.activity.GestureSettingActivity;
import com.melnoria.assitivetouchs.activity.MainActivity;
import com.melnoria.assitivetouchs.activity.PanelSettingActivity;
import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.service.EasyTouchService;
import com.melnoria.assitivetouchs.service.PopupTouch;
import com.melnoria.assitivetouchs.view.floatingview.FloatingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;

/**
 * The settings screens from MainActivity's rows: what each choice saves, and what the running
 * service shows once it gets the start action the screen sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * Action of the start intent that every settings screen is expected to send.
     */
    private static final String START = "com.truiton.foregroundservice.action.startforeground";
    private EasyTouchApplication mApp;
    private MainActivity main;
    /**
     * The one running service for the test; deliverStart hands it every later start intent.
     */
    private ServiceController<EasyTouchService> service;

    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        mApp = (EasyTouchApplication) RuntimeEnvironment.getApplication();
        // MainActivity's more-apps line is read off the network: not in tests.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // Built after the executor override, so its background task never runs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(EasyTouchService.class,
                new Intent(mApp, EasyTouchService.class).setAction(START)).create().startCommand(0, 1);
        // Clearing here drops what MainActivity and the service started during set-up, so the
        // queues hold only what the test's clicks start.
        shadowOf(mApp).clearNextStartedActivities();
        shadowOf(mApp).clearStartedServices();
    }

    /**
     * Clicks a MainActivity row, asserts that the next started activity is the expected screen,
     * and builds that screen from the very intent; if the click starts nothing, the intent is null
     * and the test throws.
     */
    private <T extends Activity> T open(int row, Class<T> screen) {
        main.findViewById(row).performClick();
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the start action the screen sent to the running service. */
    private EasyTouchService deliverStart() {
        // Fails unless the screen queued a service start with the start action.
        Intent start = shadowOf(mApp).getNextStartedService();
        assertEquals(EasyTouchService.class.getName(), start.getComponent().getClassName());
        assertEquals(START, start.getAction());
        // Start id 2 is reused on every delivery; the controller just runs onStartCommand again.
        service.withIntent(start).startCommand(0, 2);
        // It starts ScreenOnOffService in turn.
        shadowOf(mApp).clearStartedServices();
        return service.get();
    }

    /**
     * Returns the latest dialog after the service shows its popup.
     */
    private PopupTouch showPopup() {
        service.get().showPopup();
        return (PopupTouch) ShadowDialog.getLatestDialog();
    }

    private FloatingView button() {
        WindowManager wm = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only attached views count, as the shadow also lists views whose add failed.
            if (v instanceof FloatingView && v.isAttachedToWindow()) return (FloatingView) v;
        }
        return null;
    }

    private GridView dialogGrid(int id) {
        return (GridView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Builds a fresh cell from the adapter at position instead of reading on-screen children, so a
     * cell that is not laid out can still be read.
     */
    private String cellName(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.action_select_item_tv_name)).getText().toString();
    }

    /**
     * Returns the grid of the added fragment whose "page" argument equals page, or null if no
     * added fragment matches.
     */
    private GridView slots(PanelSettingActivity panel, int page) {
        for (Fragment f : panel.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.getArguments().getInt("page") == page) {
                return (GridView) f.getView().findViewById(R.id.panel_setting_gv_slot);
            }
        }
        return null;
    }

    private void choose(PanelSettingActivity panel, int page, int slot, ActionItem action) {
        // Clicking a slot opens the action chooser dialog.
        slots(panel, page).performItemClick(null, slot, slot);
        GridView chooser = dialogGrid(R.id.select_action_gv_icon);
        ArrayList<ActionItem> list = ACTION.getActionList();
        // Entry 0 is the null one; ActionItem.equals cannot take null.
        int i = action == null ? 0 : list.subList(1, list.size()).indexOf(action) + 1;
        // The empty entry is shown with an empty name.
        assertEquals(action == null ? "" : action.getName(), cellName(chooser, i));
        chooser.performItemClick(null, i, i);
    }

    @Test
    public void panelSlotTakesTheChosenActionAndTheEmptyEntryEmptiesIt() {
        PanelSettingActivity panel = open(R.id.main_layout_setting_container, PanelSettingActivity.class);
        // Page 0 mirrors the main list, so its cell 1 shows main entry 1.
        assertEquals(mApp.getActionListMain().get(1).getName(), cellName(slots(panel, 0), 1));

        // Page 0 slot 2 is main list index 2, which the reload at the end checks.
        choose(panel, 0, 2, ACTION.WIFI);
        deliverStart();
        // The redrawn page and the popup show the new tile.
        assertEquals("Wi-Fi", cellName(slots(panel, 0), 2));
        PopupTouch popup = showPopup();
        // Popup views count from 1 while slots count from 0, so main slot 2 is menu_tv_3.
        assertEquals("Wi-Fi", ((TextView) popup.findViewById(R.id.popup_main_container)
                .findViewById(R.id.menu_tv_3)).getText().toString());
        // Page 1 is the setting list; emptying its slot 0 hides menu_sub_1 in the popup and leaves
        // null at index 0.
        choose(panel, 1, 0, null);
        deliverStart();
        assertEquals("", cellName(slots(panel, 1), 0));
        // Its return value is not kept; the popup variable from the first showPopup is read again.
        showPopup();
        assertEquals(View.GONE, popup.findViewById(R.id.popup_setting_container)
                .findViewById(R.id.menu_sub_1).getVisibility());

        // Later choices on the reloaded page reach the open panel too; Sound Mode keeps its label
        // in any slot.
        choose(panel, 1, 1, ACTION.FLASHLIGHT);
        deliverStart();
        choose(panel, 1, 4, ACTION.SOUND_MODE);
        deliverStart();
        showPopup();
        View setting = popup.findViewById(R.id.popup_setting_container);
        assertEquals("Flashlight", ((TextView) setting.findViewById(R.id.menu_tv_2)).getText().toString());
        // Setting slot 4 is menu_tv_5, and the tile shows "Normal" rather than the action's name.
        assertEquals("Normal", ((TextView) setting.findViewById(R.id.menu_tv_5)).getText().toString());

        // Reloading from storage proves the choices were saved and not just kept in memory; index
        // 6 is the untouched BACK_SETTING entry.
        mApp.loadDataList();
        assertEquals(ACTION.WIFI_KEY, mApp.getActionListMain().get(2).getAction());
        assertNull(mApp.getActionListSetting().get(0));
        assertEquals(ACTION.BACK_SETTING_KEY, mApp.getActionListSetting().get(6).getAction());
    }

    /**
     * A DOWN and an UP 50 ms apart at the given fraction of the bar's width, with no MOVE.
     */
    private void drag(SeekBar bar, float fraction) {
        float x = bar.getWidth() * fraction;
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void displaySpeedSizeAndAlphaReachTheButtonAndPopup() {
        DisplaySettingActivity display = open(R.id.main_floating_icon_setting_display_container,
                DisplaySettingActivity.class);
        shadowOf(mApp).clearStartedServices();
        // Before any choice the service animates at the screen's default, Normal (2).
        assertEquals(2, service.get().getDisplayAnim());
        // The 20x choice is saved as 3.
        display.findViewById(R.id.display_setting_anim_20x_container).performClick();
        assertEquals(3, mApp.getDisplayAnim());
        // deliverStart returns the service, which now animates at 3.
        assertEquals(3, deliverStart().getDisplayAnim());

        SeekBar size = (SeekBar) display.findViewById(R.id.display_setting_seekbar_size);
        // At 0.9 of the width, the progress is expected above 50.
        drag(size, 0.9f);
        assertTrue(size.getProgress() > 50);
        assertEquals(size.getProgress(), mApp.getDisplaySize());
        deliverStart();
        SeekBar alpha = (SeekBar) display.findViewById(R.id.display_setting_seekbar_alpha);
        // At 0.1 of the width, the progress is expected below 35.
        drag(alpha, 0.1f);
        assertTrue(alpha.getProgress() < 35);
        assertEquals(alpha.getProgress(), mApp.getDisplayAlpha());
        deliverStart();
        // xhdpi: 2 px a dp; the service adds 50 to the size and maps the alpha into 0.09..0.9.
        assertEquals((size.getProgress() + 50) * 2, button().getHeight());
        assertEquals(0.9f * (alpha.getProgress() + 10) / 100f, button().getAlpha(), 0.001f);
    }

    @Test
    public void gesturePickIsShownSavedAndSent() {
        GestureSettingActivity gesture = open(R.id.main_floating_icon_setting_gesture_container,
                GestureSettingActivity.class);
        gesture.findViewById(R.id.gesture_double_click_container).performClick();
        GridView actions = dialogGrid(R.id.select_action_gv_icon);
        // The gesture chooser is filled from the gesture list, so a position in that list is the
        // grid position.
        int camera = ACTION.getActionGestureList().indexOf(ACTION.CAMERA);
        assertEquals("Camera", cellName(actions, camera));
        actions.performItemClick(null, camera, camera);

        assertEquals("Camera", ((TextView) gesture.findViewById(R.id.gesture_double_click_tv_second))
                .getText().toString());
        assertEquals(ACTION.CAMERA_KEY, mApp.getGestureAction("double_click"));
        // The single-click gesture keeps its SHOW_PANEL value; only the double click changed.
        assertEquals(ACTION.SHOW_PANEL_KEY, mApp.getGestureAction("one_click"));
        deliverStart();
    }

    @Test
    public void iconThemeAndBackgroundColourReachTheButtonAndPopup() {
        main.findViewById(R.id.main_floating_icon_setting_theme_container).performClick();
        // The theme dialog opens straight from MainActivity; position 2 is the third theme.
        dialogGrid(R.id.theme_activity_gv_icon).performItemClick(null, 2, 2);
        deliverStart();
        ImageView icon = (ImageView) button().findViewById(R.id.floatingview_icon);
        // The icon's drawable is expected to come from the resource id at position 2 of the theme
        // list.
        assertEquals((int) mApp.getThemeList().get(2), shadowOf(icon.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.main_color_setting_container).performClick();
        // The colour dialog reuses the theme dialog's grid id; position 3 is picked.
        dialogGrid(R.id.theme_activity_gv_icon).performItemClick(null, 3, 3);
        deliverStart();
        GradientDrawable background = (GradientDrawable) showPopup().getGvBackground().getBackground();
        // The top byte is masked off, so only red, green and blue are compared.
        assertEquals(mApp.getColorList()[3] & 0xFFFFFF, background.getColor().getDefaultColor() & 0xFFFFFF);
        // Opened again, the dialog checks the saved swatch only.
        main.findViewById(R.id.main_color_setting_container).performClick();
        GridView colours = dialogGrid(R.id.theme_activity_gv_icon);
        // Idling lets the grid lay out its children, so they exist and have measured heights.
        shadowOf(Looper.getMainLooper()).idle();
        // Every swatch is laid out as a child at this screen size.
        assertEquals(mApp.getColorList().length, colours.getChildCount());
        for (int i = 0; i < colours.getChildCount(); i++) {
            assertTrue(colours.getChildAt(i).findViewById(R.id.color_item_layout_img).getHeight() > 0);
        }
        for (int i = 0; i < mApp.getColorList().length; i++) {
            // Fresh adapter views are used for each position; only position 3, the saved one, is
            // expected to be checked.
            View check = colours.getAdapter().getView(i, null, colours).findViewById(R.id.color_item_layout_checked);
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, check.getVisibility());
        }
    }
}
