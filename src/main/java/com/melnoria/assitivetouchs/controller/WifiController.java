package com.melnoria.assitivetouchs.controller;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class WifiController {
    private Context mContext;

    public WifiController(Context context) {
        mContext = context;
    }

    /**
     * state is the tile's checked state: 1 on, 0 off.
     */
    public void setWifi(int state) {
        // The application context avoids the Wi-Fi manager's leak of a service context.
        ((WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setWifiEnabled(state == 1);
    }

    public void gotoWifiSetting() {
        Controller.startSettings(mContext, Settings.ACTION_WIFI_SETTINGS);
    }
}
