// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class ClearRamController {
 public static boolean isOptimized() { return false; }
 public void cleanRam(boolean g) {}
}
