/*
 * Opens LockScreenActivity shortly after each broadcast it receives, unless the user is VIP or a
 * named package is installed. It also offers a helper that reports whether the device is on
 * external power.
 */
package com.melnoria.assitivetouchs.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.melnoria.assitivetouchs.activity.LockScreenActivity;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;
import com.melnoria.assitivetouchs.util.AppUtils;

public class ScreenOnOffReceiver extends BroadcastReceiver {
	public static ScreenOnOffReceiver screenOn = null;

	/**
	 * Returns the same instance on every call after the first.
	 */
	public static ScreenOnOffReceiver newInstance() {
		if (screenOn == null) {
			screenOn = new ScreenOnOffReceiver();
		}
		return screenOn;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		PreferenceManager.getDefaultSharedPreferences(context).edit();


		if (!AppPreferencesUtils.isVIP(context)
				&& !AppUtils.appInstalledOrNot(context, "com.att.assistivetouch2")) {
				// The Handler binds to the thread running onReceive and waits 200 ms;
				// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
				// activity.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(context,
								LockScreenActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						context.startActivity(intent);
					}
				}, 200);
			}

	}

	public static boolean isConnected(Context context) {
		// Registering a null receiver returns the sticky battery intent. A missing EXTRA_PLUGGED
		// gives -1, which counts as not connected.
		Intent intent = context.registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		return plugged == BatteryManager.BATTERY_PLUGGED_AC
				|| plugged == BatteryManager.BATTERY_PLUGGED_USB
				|| plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
	}
}
