/*
 * Drives the real floating popup from a test: PopupTest.open sets the main page's six actions,
 * main slot 1 (SETTING) opens the setting page, and idle runs the posted page change. Each test
 * sets a system state first, taps tiles by slot number, then checks both the state in
 * Robolectric's shadows and the tile's look. On/off tiles show on as alpha 1 and off as 0.5, the
 * sound and rotation tiles show their mode as a label, and the brightness tile shows it as an
 * icon.
 */
package com.melnoria.assitivetouchs;

import static com.melnoria.assitivetouchs.PopupTest.idle;
import static com.melnoria.assitivetouchs.PopupTest.open;
import static com.melnoria.assitivetouchs.PopupTest.service;
import static com.melnoria.assitivetouchs.PopupTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.service.PopupTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.Arrays;

/**
 * The tiles of the popup's setting page (Wi-Fi, sound mode, Bluetooth, rotation, flashlight,
 * brightness in slots 1-6) and the clean-RAM tile, tapped as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    /**
     * Set by openSettingPage or by a test's own open call; later read for labels and to check
     * whether the popup is still showing.
     */
    private PopupTouch popup;

    private void openSettingPage() {
        popup = open(ACTION.SETTING, ACTION.FAVOR, ACTION.CLEAN_RAM, ACTION.HOME, ACTION.RECENT, ACTION.LOCK);
        // SETTING is the first action passed to open, so it sits in main slot 1.
        slot(R.id.popup_main_container, 1).performClick();
        // Without running the work the tap posted, the setting page's slots would not be ready for
        // the taps that follow.
        idle();
    }

    private ImageView icon(int n) {
        // Icon ids are looked up by the name "menu_sub_" plus the slot number, so slot 6 gives
        // menu_sub_6; a missing id yields 0 and a null view.
        return (ImageView) slot(R.id.popup_setting_container, n).findViewById(service.getResources()
                .getIdentifier("menu_sub_" + n, "id", service.getPackageName()));
    }

    private void tap(int n) {
        slot(R.id.popup_setting_container, n).performClick();
    }

    @Test
    public void wifiAndBluetoothTilesSwitchTheRadios() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        // Wi-Fi starts on and Bluetooth off, so the alpha values read first are 1 for slot 1 and
        // 0.5 for slot 3, and the taps must swap both states.
        wifi.setWifiEnabled(true);
        BluetoothAdapter.getDefaultAdapter().disable();
        openSettingPage();
        assertEquals(1f, icon(1).getAlpha(), 0f);
        assertEquals(0.5f, icon(3).getAlpha(), 0f);

        tap(1);
        tap(3);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(0.5f, icon(1).getAlpha(), 0f);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(1f, icon(3).getAlpha(), 0f);
    }

    @Test
    public void rotationAndSoundModeTilesChangeTheSettingAndLabel() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        openSettingPage();
        TextView rotateLabel = (TextView) popup.findViewById(R.id.popup_setting_container)
                .findViewById(R.id.menu_tv_4);
        TextView soundLabel = (TextView) popup.findViewById(R.id.popup_setting_container)
                .findViewById(R.id.menu_tv_2);
        assertEquals("Potrait", rotateLabel.getText().toString());
        assertEquals("Normal", soundLabel.getText().toString());

        tap(4);
        assertEquals(1, Settings.System.getInt(service.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals("Auto-rotate", rotateLabel.getText().toString());

        // normal -> vibrate -> silent -> normal
        String[] labels = {"Vibrate", "Silent", "Normal"};
        int[] modes = {AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_SILENT,
                AudioManager.RINGER_MODE_NORMAL};
        // Each tap moves one step from normal to vibrate to silent and back to normal; modes[i]
        // and labels[i] give the state expected after tap i+1.
        for (int i = 0; i < 3; i++) {
            tap(2);
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(labels[i], soundLabel.getText().toString());
        }
    }

    @Test
    public void brightnessTileCyclesAutoLowMediumHigh() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
        openSettingPage();
        int[] icons = {R.drawable.ic_brightness_auto, R.drawable.ic_brightness_low,
                R.drawable.ic_brightness_medium, R.drawable.ic_brightness_high};
        int lastBrightness = 0;
        // state 0 expects automatic mode with the auto icon; states 1 to 3 expect manual mode with
        // brightness strictly above the previous level, from low to medium to high.
        for (int state = 0; state < 4; state++) {
            tap(6);
            int mode = Settings.System.getInt(service.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
            assertEquals(state == 0, mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            if (state > 0) {
                int brightness = Settings.System.getInt(service.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, -1);
                assertTrue(brightness > lastBrightness);
                lastBrightness = brightness;
            }
            // Icons are compared by the resource id the drawable was made from, since the
            // drawables cannot be compared directly.
            assertEquals(icons[state], shadowOf(icon(6).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void flashlightTileSwitchesTheTorch() {
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" reports a flash unit, so the tile has a torch to switch; its torch starts
        // off, which the tile shows as alpha 0.5.
        shadowOf(cameras).addCamera("0", flash);
        openSettingPage();
        assertEquals(0.5f, icon(5).getAlpha(), 0f);

        tap(5);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(1f, icon(5).getAlpha(), 0f);
        tap(5);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(0.5f, icon(5).getAlpha(), 0f);
    }

    @Test
    public void cleanRamKillsOtherAppsThenASecondTapOnlyCloses() {
        // A clean made by another test in this JVM counts as fresh for a minute of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // The process list holds this app and one other; the clean must kill only the other, which
        // getBackgroundPackage reports as the last package passed to killBackgroundProcesses.
        shadowOf(am).setProcesses(Arrays.asList(process(RuntimeEnvironment.getApplication().getPackageName()),
                process("com.example.other")));
        popup = open(ACTION.SETTING, ACTION.FAVOR, ACTION.CLEAN_RAM, ACTION.HOME, ACTION.RECENT, ACTION.LOCK);
        // CLEAN_RAM is the third action given to open, so it sits in main slot 3.
        slot(R.id.popup_main_container, 3).performClick();
        assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());

        // A new package is offered so that a second kill would show up as a change of the last
        // killed package.
        shadowOf(am).setProcesses(Arrays.asList(process("com.example.later")));
        // The popup was closed by the first tap and is reopened through the service before the
        // clean tile is tapped again.
        service.showPopup();
        slot(R.id.popup_main_container, 3).performClick();
        assertFalse(popup.isShowing());
        // The last killed package is still the first one, so the second tap, within the same
        // minute, killed nothing and only closed the popup.
        assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg) {
        // Every process gets pid 1, because only the package names matter to these checks.
        return new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
    }
}
