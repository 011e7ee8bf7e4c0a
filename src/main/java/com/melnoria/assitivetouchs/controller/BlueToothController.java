// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class BlueToothController {
 public void setBluetooth(int s) {}
 public void gotoBluetoothSetting() {}
}
