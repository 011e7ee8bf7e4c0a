package com.melnoria.assitivetouchs.controller;

import android.app.ActivityManager;
import android.content.Context;

import com.melnoria.assitivetouchs.util.ToastUtils;
import com.melnoria.assitivetouchs.util.Utils;

import java.util.List;

public class ClearRamController {
    // A clean counts as fresh for this long; taps within it only close the popup.
    private static final long OPTIMIZED_MS = 60000;
    private static long sLastClean;
    private Context mContext;

    public ClearRamController(Context context) {
        mContext = context;
    }

    public static boolean isOptimized() {
        return sLastClean != 0 && System.currentTimeMillis() - sLastClean < OPTIMIZED_MS;
    }

    /**
     * Kills the background processes of every other running app and tells how much memory
     * became free. isGesture: from the floating button, where no popup shows that the phone is
     * already clean.
     */
    public void cleanRam(boolean isGesture) {
        if (isOptimized()) {
            if (isGesture) {
                ToastUtils.showToast(mContext, "Phone is already optimized", 0);
            }
            return;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // Null when no process is listed.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(mContext.getPackageName())) {
                        am.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        sLastClean = System.currentTimeMillis();
        ToastUtils.showToast(mContext, "Freed " + Utils.readableFileSize(
                Math.max(0, after.availMem - before.availMem)), 0);
    }
}
