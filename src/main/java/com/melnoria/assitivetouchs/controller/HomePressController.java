/*
 * Sends the user to the home screen by starting the launcher's main activity, and opens recent
 * apps through the service's global action.
 */
package com.melnoria.assitivetouchs.controller;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;

import com.melnoria.assitivetouchs.service.EasyTouchService;

public class HomePressController {
    private EasyTouchService mService;

    public HomePressController(EasyTouchService service) {
        mService = service;
    }

    public void handleHomePress() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The start comes from a service, which has no task of its own, so the new-task flag is
        // required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mService.startActivity(intent);
    }

    /**
     * No app may open the recent-apps screen itself; the service's accessibility path does it.
     */
    public void openRecentApp() {
        mService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
    }
}
