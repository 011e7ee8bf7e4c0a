// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class BrightnessController {
 public int switchBrighness() { return 0; }
 public void gotoBrightnessSetting() {}
}
