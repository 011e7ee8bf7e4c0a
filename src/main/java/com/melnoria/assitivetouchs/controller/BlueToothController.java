/*
 * Turns the default Bluetooth adapter on or off to match a tile's state, or opens the system
 * Bluetooth settings through Controller.startSettings.
 */
package com.melnoria.assitivetouchs.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.provider.Settings;

public class BlueToothController {
    private Context mContext;

    public BlueToothController(Context context) {
        mContext = context;
    }

    /**
     * state is the tile's checked state: 1 on, 0 off.
     */
    public void setBluetooth(int state) {
        // Any state other than 1 turns the adapter off, not only 0.
        if (state == 1) {
            BluetoothAdapter.getDefaultAdapter().enable();
        } else {
            BluetoothAdapter.getDefaultAdapter().disable();
        }
    }

    public void gotoBluetoothSetting() {
        Controller.startSettings(mContext, Settings.ACTION_BLUETOOTH_SETTINGS);
    }
}
