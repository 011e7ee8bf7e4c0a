package com.melnoria.assitivetouchs.controller;

import android.content.Context;
import android.provider.Settings;

public class RotateController {
    private Context mContext;

    public RotateController(Context context) {
        mContext = context;
    }

    /**
     * state is the tile's checked state: 1 auto-rotate, 0 locked. Needs write-settings access.
     */
    public void setRotateSetting(int state) {
        Settings.System.putInt(mContext.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, state);
    }
}
