/*
 * Opens PopupTouch through a started EasyTouchService after saving the main and setting page lists
 * into the application. The tests then click page slots to move between the main, setting,
 * favourite and sound pages, and long-click slots to open system settings screens. open() in setUp
 * fills the static service and popup fields, which page() and slot() read, so open() has to run
 * first. Page changes animate, so idle() runs after every click before visibilities are checked.
 */
package com.melnoria.assitivetouchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.service.EasyTouchService;
import com.melnoria.assitivetouchs.service.PopupTouch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The popup as the service opens it (1026 runs showPopup): its pages and long presses. The store
 * gets the pages the tests tap on, through its own saveList.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    /**
     * Both statics are reassigned by open() in setUp before every test.
     */
    static EasyTouchService service;
    static PopupTouch popup;

    /** Starts the service as MainActivity does and opens the popup on its main page. */
    static PopupTouch open(ActionItem... main) {
        // Granted before the service is built; without it the service stops itself and shows
        // nothing.
        ShadowSettings.setCanDrawOverlays(true);
        EasyTouchApplication app = (EasyTouchApplication) RuntimeEnvironment.getApplication();
        // Saved in the order given, and slot N of the main page shows entry N-1; with setUp's
        // list, slot 1 is SETTING, slot 2 FAVOR and slot 3 SOUND.
        app.saveList("list_main", new ArrayList<>(Arrays.asList(main)));
        // Seven setting entries with BACK_SETTING last, which makes it setting slot 7.
        app.saveList("list_setting", new ArrayList<>(Arrays.asList(ACTION.WIFI, ACTION.SOUND_MODE,
                ACTION.BLUETOOTH, ACTION.ROTE, ACTION.FLASHLIGHT, ACTION.BRIGHTNESS, ACTION.BACK_SETTING)));
        Intent start = new Intent(app, EasyTouchService.class)
                .setAction("com.truiton.foregroundservice.action.startforeground");
        // The start command is delivered before showPopup so the service has done its start work
        // by then.
        service = Robolectric.buildService(EasyTouchService.class, start).create().startCommand(0, 1).get();
        service.showPopup();
        // The popup is the latest Dialog, cast to PopupTouch.
        popup = (PopupTouch) ShadowDialog.getLatestDialog();
        return popup;
    }

    static View page(int id) {
        return popup.findViewById(id);
    }

    /**
     * Slot views are found by the resource name menu_sub_N_container inside one page, resolved at
     * run time.
     */
    static View slot(int pageId, int n) {
        return page(pageId).findViewById(service.getResources().getIdentifier(
                "menu_sub_" + n + "_container", "id", service.getPackageName()));
    }

    /** Lets the page animations run to their end. */
    static void idle() {
        // One second of looper time covers the page animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Before
    public void setUp() {
        open(ACTION.SETTING, ACTION.FAVOR, ACTION.SOUND, ACTION.HOME, ACTION.RECENT, ACTION.LOCK);
        idle();
    }

    @Test
    public void settingAndFavouritePagesOpenAndGoBack() {
        slot(R.id.popup_main_container, 1).performClick();
        idle();
        assertEquals(View.VISIBLE, page(R.id.popup_setting_container).getVisibility());
        assertEquals(View.GONE, page(R.id.popup_main_container).getVisibility());
        slot(R.id.popup_setting_container, 7).performClick(); // BACK_SETTING
        idle();
        assertEquals(View.GONE, page(R.id.popup_setting_container).getVisibility());
        assertEquals(View.VISIBLE, page(R.id.popup_main_container).getVisibility());

        slot(R.id.popup_main_container, 2).performClick();
        idle();
        assertEquals(View.VISIBLE, page(R.id.popup_favor_container).getVisibility());
        // A scale of 1 shows the opening animation reached full size.
        assertEquals(1f, page(R.id.popup_favor_container).getScaleX(), 0f);
        // open() does not save the favourite list, so its slot 9 comes from the list the
        // application already holds.
        slot(R.id.popup_favor_container, 9).performClick(); // BACK_FAVOR
        idle();
        assertEquals(View.GONE, page(R.id.popup_favor_container).getVisibility());
        assertEquals(View.VISIBLE, page(R.id.popup_main_container).getVisibility());
    }

    @Test
    public void soundPageSliderSetsTheStreamVolumeAndBackReturns() {
        AudioManager audio = (AudioManager) service.getSystemService(AudioManager.class);
        // Starting from 0 makes reaching the maximum proof that the slider wrote the volume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        slot(R.id.popup_main_container, 3).performClick();
        idle();
        assertEquals(View.VISIBLE, page(R.id.popup_sound_container).getVisibility());
        assertEquals(View.GONE, page(R.id.popup_main_container).getVisibility());

        // A drag to the slider's right end and release: the volume is written on release.
        SeekBar media = (SeekBar) popup.findViewById(R.id.main_popup_sound_sb_media);
        long now = SystemClock.uptimeMillis();
        // width - 1 is the last pixel inside the bar, its right end; y is its vertical middle.
        float x = media.getWidth() - 1, y = media.getHeight() / 2f;
        media.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 10 ms later at the same point, with no MOVE in between.
        media.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        popup.findViewById(R.id.main_popup_sound_back).performClick();
        idle();
        assertEquals(View.GONE, page(R.id.popup_sound_container).getVisibility());
        assertEquals(View.VISIBLE, page(R.id.popup_main_container).getVisibility());
    }

    @Test
    public void longPressOpensOnlyTheSettingScreenOfThePageShown() {
        // Main slot 1 is SETTING; the setting page's slot 1 (Wi-Fi) must not answer as well.
        slot(R.id.popup_main_container, 1).performLongClick();
        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, started.getAction());
        // Only one activity is started, not one per page.
        assertNull(shadowOf(service).getNextStartedActivity());
        // The long press also closes the popup.
        assertFalse(popup.isShowing());

        // The popup is shown again through the service, and the helpers keep using the dialog
        // stored in setUp.
        service.showPopup();
        slot(R.id.popup_main_container, 1).performClick();
        idle();
        // Setting slot 1 holds WIFI, the first entry saved in open().
        slot(R.id.popup_setting_container, 1).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(service).getNextStartedActivity().getAction());
        assertNull(shadowOf(service).getNextStartedActivity());
    }
}
