/*
 * Starts a chosen app from its package name through the package manager's launch intent, and shows
 * a toast when the package has none.
 */
package com.melnoria.assitivetouchs.controller;

import android.content.Context;
import android.content.Intent;

import com.melnoria.assitivetouchs.util.ToastUtils;

public class LauchAppController {
    private Context mContext;

    public LauchAppController(Context context) {
        mContext = context;
    }

    public void launchApp(String packageName) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // A favourite may have been uninstalled since it was picked.
        if (intent == null) {
            ToastUtils.showToast(mContext, "App not found", 0);
            return;
        }
        // The context here is the service Controller passes in, which has no task, so the new-task
        // flag is needed to start the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
