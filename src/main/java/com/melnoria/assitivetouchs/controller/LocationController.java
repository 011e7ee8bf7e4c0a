package com.melnoria.assitivetouchs.controller;

import android.content.Context;
import android.provider.Settings;

/**
 * Apps may not switch location themselves, so the tile opens its settings screen.
 */
public class LocationController {
    private Context mContext;

    public LocationController(Context context) {
        mContext = context;
    }

    public void gotoLocationSetting() {
        Controller.startSettings(mContext, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }
}
