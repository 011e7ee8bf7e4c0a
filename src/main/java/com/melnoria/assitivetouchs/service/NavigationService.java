// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;


public class NavigationService extends AccessibilityService {
 public static NavigationService navigationService;
 @Override public void onAccessibilityEvent(AccessibilityEvent e) {}
 @Override public void onInterrupt() {}
}
