package com.melnoria.assitivetouchs.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * States as the brightness tile shows them: 0 auto, 1 low, 2 medium, 3 high.
 */
public class BrightnessController {
    // SCREEN_BRIGHTNESS for each manual state; index 0 (auto) is unused.
    private static final int[] LEVELS = {0, 30, 128, 255};
    private Context mContext;

    public BrightnessController(Context context) {
        mContext = context;
    }

    /**
     * Moves to the state after the one the system is in, writes it, and returns it. A manual
     * brightness counts as the lowest state at or above it, so a value set elsewhere still cycles.
     */
    public int switchBrighness() {
        ContentResolver resolver = mContext.getContentResolver();
        int state = 0;
        if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
            state = brightness <= LEVELS[1] ? 1 : brightness <= LEVELS[2] ? 2 : 3;
        }
        state = (state + 1) % LEVELS.length;
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, state == 0
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (state != 0) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, LEVELS[state]);
        }
        return state;
    }

    public void gotoBrightnessSetting() {
        Controller.startSettings(mContext, Settings.ACTION_DISPLAY_SETTINGS);
    }
}
