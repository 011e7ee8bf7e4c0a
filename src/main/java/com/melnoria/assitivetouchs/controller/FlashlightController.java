// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class FlashlightController {
 public boolean isFlashOn() { return false; }
 public void setFlashlight(boolean on) {}
 public void release() {}
}
