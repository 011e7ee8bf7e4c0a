// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class HomePressController {
 public void handleHomePress() {}
 public void openRecentApp() {}
}
