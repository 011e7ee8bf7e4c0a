// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class LocationController {
 public void gotoLocationSetting() {}
}
