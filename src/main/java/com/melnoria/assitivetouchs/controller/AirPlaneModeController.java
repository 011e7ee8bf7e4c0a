// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class AirPlaneModeController {
 public void gotoAirplaneSetting() {}
}
