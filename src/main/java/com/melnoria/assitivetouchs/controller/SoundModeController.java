// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class SoundModeController {
 public void changeSoundMode() {}
 public void volumeUp() {}
 public void volumeDown() {}
 public void volumeMax() {}
 public void volumeMute() {}
 public int getMaxSound(int s) { return 0; }
 public int getCurSound(int s) { return 0; }
 public void setSound(int s, int v) {}
}
