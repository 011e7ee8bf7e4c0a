/*
 * Builds every part controller over the same service in its constructor and hands each one out
 * through a getter. The refresh methods each read one system state and pass it to the shared
 * refresh step, which sets the tile's checked value before the service redraws. startSettings is
 * the one way the part controllers in this package open a settings screen, so its new-task flag
 * covers them all.
 */
package com.melnoria.assitivetouchs.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.service.EasyTouchService;

/**
 * Holds one part controller per group of actions and keeps the toggle tiles in step with the
 * system. Every refresh ends in EasyTouchService.refreshAll, which redraws the popup's pages.
 */
public class Controller {
    /**
     * The service is both the Context for system services and settings and the target of
     * refreshAll after each tile change.
     */
    private EasyTouchService mService;
    private HomePressController mHomePressController;
    private SoundModeController mSoundModeController;
    private BrightnessController mBrightnessController;
    private FlashlightController mFlashlightController;
    private WifiController mWifiController;
    private BlueToothController mBlueToothController;
    private RotateController mRotateController;
    private LocationController mLocationController;
    private AirPlaneModeController mAirPlaneModeController;
    private LauchAppController mLauchAppController;
    private ClearRamController mClearRamController;

    /**
     * Each part controller gets the service as its Context, so all of them act on behalf of the
     * running service.
     */
    public Controller(EasyTouchService service) {
        mService = service;
        mHomePressController = new HomePressController(service);
        mSoundModeController = new SoundModeController(service);
        mBrightnessController = new BrightnessController(service);
        mFlashlightController = new FlashlightController(service);
        mWifiController = new WifiController(service);
        mBlueToothController = new BlueToothController(service);
        mRotateController = new RotateController(service);
        mLocationController = new LocationController(service);
        mAirPlaneModeController = new AirPlaneModeController(service);
        mLauchAppController = new LauchAppController(service);
        mClearRamController = new ClearRamController(service);
    }

    /**
     * Opens a system settings screen; the service has no task of its own, hence NEW_TASK.
     */
    static void startSettings(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * With isSystem the tile takes the system's state (1 on, 0 off). A tap (isSystem false) asks
     * for the opposite of what the tile shows; the set call that follows it applies that state.
     */
    private void refresh(ActionItem item, boolean isSystem, boolean isOn) {
        // For a tile at 0 or 1 a tap flips it: checked 1 gives 1 - 1 = 0, checked 0 gives 1. With
        // isSystem true and the system on, the tile becomes 1 whatever it showed before.
        item.setChecked(isSystem ? (isOn ? 1 : 0) : 1 - item.isChecked());
        mService.refreshAll(item);
    }

    /**
     * The Wi-Fi manager is taken from the application context, as WifiController does when it
     * switches Wi-Fi.
     */
    public void refreshWifi(ActionItem item, boolean isSystem) {
        refresh(item, isSystem, ((WifiManager) mService.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
    }

    public void refreshBluetooth(ActionItem item, boolean isSystem) {
        // The state comes from the default adapter, so a tap records the opposite of the tile and
        // the system is read only on a system refresh.
        refresh(item, isSystem, BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    public void refreshRotate(ActionItem item, boolean isSystem) {
        // A missing rotation setting defaults to 0, so the tile then reads as locked.
        refresh(item, isSystem, Settings.System.getInt(mService.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
    }

    public void refreshLocation(ActionItem item, boolean isSystem) {
        // Any location mode other than off counts as on, so battery-saving and high-accuracy modes
        // both give a checked tile.
        refresh(item, isSystem, Settings.Secure.getInt(mService.getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
                != Settings.Secure.LOCATION_MODE_OFF);
    }

    public void refreshAirplane(ActionItem item, boolean isSystem) {
        // Airplane mode is read from the global settings table, defaulting to 0 (off) when absent.
        refresh(item, isSystem, Settings.Global.getInt(mService.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1);
    }

    /**
     * The torch is already switched when a tap refreshes it, so its state is the one asked for.
     */
    public void refreshFlashlight(ActionItem item, boolean isSystem) {
        // isSystem is ignored and true is always passed, so the tile takes the flag
        // FlashlightController tracks rather than flipping.
        refresh(item, true, mFlashlightController.isFlashOn());
    }

    /**
     * The tile shows the ringer mode itself: 0 silent, 1 vibrate, 2 normal.
     */
    public void refreshSoundMode(ActionItem item) {
        // This bypasses refresh, so the checked value can be 2, which the 0/1 flip in refresh does
        // not handle.
        item.setChecked(((AudioManager) mService.getSystemService(Context.AUDIO_SERVICE))
                .getRingerMode());
        mService.refreshAll(item);
    }

    public void gotoMobileDataSetting() {
        // The mobile data tile opens the data roaming settings screen.
        startSettings(mService, Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    public void gotoSetting() {
        startSettings(mService, Settings.ACTION_SETTINGS);
    }

    /**
     * Every getter returns the single instance built in the constructor, so state such as the
     * tracked torch flag is shared by every caller and by refreshFlashlight.
     */
    public HomePressController getHomePressController() {
        return mHomePressController;
    }

    public SoundModeController getSoundModeController() {
        return mSoundModeController;
    }

    public BrightnessController getBrightnessController() {
        return mBrightnessController;
    }

    public FlashlightController getFlashlightController() {
        return mFlashlightController;
    }

    public WifiController getWifiController() {
        return mWifiController;
    }

    public BlueToothController getBlueToothController() {
        return mBlueToothController;
    }

    public RotateController getRotateController() {
        return mRotateController;
    }

    public LocationController getLocationController() {
        return mLocationController;
    }

    public AirPlaneModeController getAirPlaneModeController() {
        return mAirPlaneModeController;
    }

    public LauchAppController getLauchAppController() {
        return mLauchAppController;
    }

    public ClearRamController getClearRamController() {
        return mClearRamController;
    }
}
