// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class WifiController {
 public void setWifi(int s) {}
 public void gotoWifiSetting() {}
}
