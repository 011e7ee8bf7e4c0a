package com.melnoria.assitivetouchs.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service through which EasyTouchService performs back, notifications, power dialog
 * and recent apps. navigationService is set only while the system has it connected.
 */
public class NavigationService extends AccessibilityService {
    public static NavigationService navigationService;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        navigationService = this;
    }

    // Only global actions are used; events and interrupts carry nothing for this app.
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        navigationService = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        navigationService = null;
        super.onDestroy();
    }
}
