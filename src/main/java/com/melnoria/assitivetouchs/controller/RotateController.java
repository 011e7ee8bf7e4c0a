// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.controller;




public class RotateController {
 public void setRotateSetting(int s) {}
}
