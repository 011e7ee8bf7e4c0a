// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class LauchAppController {
 public void launchApp(String p) {}
}
