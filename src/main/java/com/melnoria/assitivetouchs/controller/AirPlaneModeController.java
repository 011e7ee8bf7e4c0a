package com.melnoria.assitivetouchs.controller;

import android.content.Context;
import android.provider.Settings;

/**
 * Apps may not switch airplane mode themselves, so the tile opens its settings screen.
 */
public class AirPlaneModeController {
    private Context mContext;

    public AirPlaneModeController(Context context) {
        mContext = context;
    }

    public void gotoAirplaneSetting() {
        Controller.startSettings(mContext, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }
}
