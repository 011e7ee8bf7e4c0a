// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;

import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.service.EasyTouchService;


public class Controller {
 public Controller(EasyTouchService s) {}
 public HomePressController getHomePressController() { return new HomePressController(); }
 public SoundModeController getSoundModeController() { return new SoundModeController(); }
 public BrightnessController getBrightnessController() { return new BrightnessController(); }
 public FlashlightController getFlashlightController() { return new FlashlightController(); }
 public WifiController getWifiController() { return new WifiController(); }
 public BlueToothController getBlueToothController() { return new BlueToothController(); }
 public RotateController getRotateController() { return new RotateController(); }
 public LocationController getLocationController() { return new LocationController(); }
 public AirPlaneModeController getAirPlaneModeController() { return new AirPlaneModeController(); }
 public LauchAppController getLauchAppController() { return new LauchAppController(); }
 public ClearRamController getClearRamController() { return new ClearRamController(); }
 public void refreshWifi(ActionItem a, boolean s) {}
 public void refreshBluetooth(ActionItem a, boolean s) {}
 public void refreshRotate(ActionItem a, boolean s) {}
 public void refreshLocation(ActionItem a, boolean s) {}
 public void refreshFlashlight(ActionItem a, boolean s) {}
 public void refreshAirplane(ActionItem a, boolean s) {}
 public void refreshSoundMode(ActionItem a) {}
 public void gotoMobileDataSetting() {}
 public void gotoSetting() {}
}
