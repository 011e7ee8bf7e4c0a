/*
 * Defines one integer key per floating-button action and a shared ActionItem for each, built from
 * a label and a drawable. setContext must run first: it stores the context that getDrawableByID
 * loads icons through and creates every item, and until then each item field is null. getActionMap
 * then resolves any key to its item, while getActionList and getActionGestureList build the
 * ordered choices offered to the user, trimmed by Android API level.
 */
package com.melnoria.assitivetouchs.constant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.datamodel.ActionItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getActionMap uses a HashMap with Integer keys, which lint would otherwise flag in favour of a
 * SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class ACTION {

    /**
     * The 30 action keys cover 1000 through 1029 with no gaps or repeats, so each one is a
     * distinct map key; MOBILE_DATA_KEY (1025) is declared out of numeric order.
     */
    public static final int HOME_KEY = 1000;
    public static final int SETTING_KEY = 1001;
    public static final int LOCK_KEY = 1002;

    public static final int FAVOR_KEY = 1003;
    public static final int LOCATION_KEY = 1004;
    public static final int WIFI_KEY = 1005;
    public static final int AIRPLANE_KEY = 1006;
    public static final int BLUETOOTH_KEY = 1007;
    public static final int ROTE_KEY = 1008;
    public static final int CLEAN_RAM_KEY = 1009;
    public static final int FLASHLIGHT_KEY = 1010;
    public static final int MOBILE_DATA_KEY = 1025;

    public static final int BACK_SETTING_KEY = 1011;
    public static final int SOUND_MODE_KEY = 1012;
    public static final int ADD_APP_KEY = 1013;
    public static final int BACK_FAVOR_KEY = 1014;

    public static final int VOLUME_UP_KEY = 1015;
    public static final int VOLUME_DOWN_KEY = 1016;
    public static final int BRIGHT_KEY = 1017;
    public static final int NOTIFICATION_KEY = 1018;
    public static final int RECENT_KEY = 1019;
    public static final int APP_DRAWER_KEY = 1020;
    public static final int SCREENSHOT_KEY = 1021;
    public static final int BACK_ACTION_KEY = 1022;
    public static final int POWER_KEY = 1023;
    public static final int SOUND_KEY = 1024;

    public static final int SHOW_PANEL_KEY = 1026;
    public static final int HIDE_BUTTON_KEY = 1027;
    public static final int CAMERA_KEY = 1028;

    public static final int DO_NOTHING_KEY = 1029;

    /**
     * LAUNCH_APP lies outside the action range and has no ActionItem, map entry or list slot in
     * this class.
     */
    public static final int LAUNCH_APP = 2000;

    /**
     * All item fields stay null until setContext runs; maps or lists built before then hold null
     * values in their place.
     */
    public static ActionItem HOME = null;
    public static ActionItem SETTING = null;
    public static ActionItem LOCK = null;
    public static ActionItem FAVOR = null;

    public static ActionItem LOCATION = null;
    public static ActionItem WIFI = null;
    public static ActionItem MOBILE_DATA = null;
    public static ActionItem AIRPLANE = null;
    public static ActionItem BLUETOOTH = null;
    public static ActionItem ROTE = null;
    public static ActionItem CLEAN_RAM = null;
    public static ActionItem FLASHLIGHT = null;

    public static ActionItem BACK_SETTING = null;
    public static ActionItem SOUND_MODE = null;
    public static ActionItem ADD_APP = null;
    public static ActionItem BACK_FAVOR = null;

    public static ActionItem VOLUME_UP = null;
    public static ActionItem VOLUME_DOWN = null;
    public static ActionItem BRIGHTNESS = null;
    public static ActionItem NOTIFICATION = null;
    public static ActionItem RECENT = null;
    public static ActionItem APP_DRAWER = null;
    public static ActionItem SCREENSHOT = null;
    public static ActionItem BACK_ACTION = null;
    public static ActionItem POWER = null;
    public static ActionItem SOUND = null;

    public static ActionItem SHOW_PANEL = null;
    public static ActionItem HIDE_BUTTON = null;
    public static ActionItem CAMERA = null;

    public static ActionItem DO_NOTHING = null;

    /**
     * Kept statically because getDrawableByID takes no context argument and every icon is loaded
     * through this one.
     */
    private static Context mContext = null;

    /**
     * Each call creates fresh ActionItem objects and drawables, so references taken before a later
     * call keep pointing at the older items.
     */
    public static void setContext(Context context) {
        mContext = context;
        HOME = new ActionItem(HOME_KEY, "Home", getDrawableByID(R.drawable.ic_home_white));
        SETTING = new ActionItem(SETTING_KEY, "Setting", getDrawableByID(R.drawable.ic_settings_white_36dp));
        LOCK = new ActionItem(LOCK_KEY, "Lock", getDrawableByID(R.drawable.ic_lock_white_36dp));
        FAVOR = new ActionItem(FAVOR_KEY, "Favor", getDrawableByID(R.drawable.ic_star_white_36dp));

        // These items pass an extra int to ActionItem: FLASHLIGHT passes 0, SOUND_MODE (below)
        // passes 2, the others here pass 1, while CLEAN_RAM passes none.
        LOCATION = new ActionItem(LOCATION_KEY, "Location", getDrawableByID(R.drawable.ic_near_me_white_36dp), 1);
        WIFI = new ActionItem(WIFI_KEY, "Wi-Fi", getDrawableByID(R.drawable.ic_wifi_white_36dp), 1);
        AIRPLANE = new ActionItem(AIRPLANE_KEY, "Airplane", getDrawableByID(R.drawable.ic_airplanemode_active_white_36dp), 1);
        BLUETOOTH = new ActionItem(BLUETOOTH_KEY, "Bluetooth", getDrawableByID(R.drawable.ic_bluetooth_white_36dp), 1);
        ROTE = new ActionItem(ROTE_KEY, "Auto Rote", getDrawableByID(R.drawable.rote_list), 1);
        CLEAN_RAM = new ActionItem(CLEAN_RAM_KEY, "Clean", getDrawableByID(R.drawable.clean_anim_list));
        FLASHLIGHT = new ActionItem(FLASHLIGHT_KEY, "Flashlight", getDrawableByID(R.drawable.ic_highlight_white_36dp), 0);

        // BACK_SETTING, ADD_APP and BACK_FAVOR carry empty labels; BACK_FAVOR also gets its key as
        // a string, "1014", built by concatenating it with "".
        BACK_SETTING = new ActionItem(BACK_SETTING_KEY, "", getDrawableByID(R.drawable.ic_back_new));
        SOUND_MODE = new ActionItem(SOUND_MODE_KEY, "Sound Mode", getDrawableByID(R.drawable.sound_mode_list), 2);
        ADD_APP = new ActionItem(ADD_APP_KEY, "", getDrawableByID(R.drawable.action_add));
        BACK_FAVOR = new ActionItem(BACK_FAVOR_KEY, "", getDrawableByID(R.drawable.ic_back_new), 1, "" + BACK_FAVOR_KEY);

        VOLUME_UP = new ActionItem(VOLUME_UP_KEY, "Volume Up", getDrawableByID(R.drawable.ic_volume_up_white_36dp_new));
        VOLUME_DOWN = new ActionItem(VOLUME_DOWN_KEY, "Volume Down", getDrawableByID(R.drawable.ic_volume_down_white_36dp));
        BRIGHTNESS = new ActionItem(BRIGHT_KEY, "Brightness", getDrawableByID(R.drawable.ic_brightness_high_white_36dp));
        NOTIFICATION = new ActionItem(NOTIFICATION_KEY, "Notification", getDrawableByID(R.drawable.ic_notification_center));
        RECENT = new ActionItem(RECENT_KEY, "Recent", getDrawableByID(R.drawable.ic_recent_white));
        APP_DRAWER = new ActionItem(APP_DRAWER_KEY, "Apps", getDrawableByID(R.drawable.ic_apps_white_36dp));
        SCREENSHOT = new ActionItem(SCREENSHOT_KEY, "Screenshot", getDrawableByID(R.drawable.ic_add_a_photo_white_36dp));
        BACK_ACTION = new ActionItem(BACK_ACTION_KEY, "Back", getDrawableByID(R.drawable.ic_details_white_36dp));
        POWER = new ActionItem(POWER_KEY, "Power", getDrawableByID(R.drawable.ic_power_settings_new_white_36dp));
        SOUND = new ActionItem(SOUND_KEY, "Sound", getDrawableByID(R.drawable.ic_volume_up_white_36dp));
        MOBILE_DATA = new ActionItem(MOBILE_DATA_KEY, "Data", getDrawableByID(R.drawable.ic_swap_vert_white_36dp));

        SHOW_PANEL = new ActionItem(SHOW_PANEL_KEY, "Open Panel", getDrawableByID(R.drawable.ic_open_in_new_white_36dp));
        HIDE_BUTTON = new ActionItem(HIDE_BUTTON_KEY, "Hide Button", getDrawableByID(R.drawable.ic_filter_center_focus_white_36dp));
        CAMERA = new ActionItem(CAMERA_KEY, "Camera", getDrawableByID(R.drawable.ic_camera_alt_white_36dp));
        DO_NOTHING = new ActionItem(DO_NOTHING_KEY, "None", getDrawableByID(R.drawable.ic_close_white_36dp));
    }

    /**
     * Works only after setContext has stored a context, since every lookup goes through mContext.
     */
    public static Drawable getDrawableByID(int id) {
        return ContextCompat.getDrawable(mContext, id);
    }

    /**
     * Builds a new map on each call with exactly 30 entries, one for every key from 1000 to 1029.
     * Unlike the two lists it is not filtered by API level, so a key such as SCREENSHOT_KEY still
     * resolves on devices where no list offers it.
     */
    public static HashMap<Integer, ActionItem> getActionMap() {
        HashMap<Integer, ActionItem> actionMap = new HashMap<Integer, ActionItem>();

        actionMap.put(ADD_APP_KEY, ADD_APP);

        actionMap.put(HOME_KEY, HOME);
        actionMap.put(SETTING_KEY, SETTING);
        actionMap.put(LOCK_KEY, LOCK);
        actionMap.put(FAVOR_KEY, FAVOR);
        actionMap.put(LOCATION_KEY, LOCATION);
        actionMap.put(WIFI_KEY, WIFI);
        actionMap.put(AIRPLANE_KEY, AIRPLANE);
        actionMap.put(BLUETOOTH_KEY, BLUETOOTH);
        actionMap.put(ROTE_KEY, ROTE);
        actionMap.put(CLEAN_RAM_KEY, CLEAN_RAM);
        actionMap.put(FLASHLIGHT_KEY, FLASHLIGHT);
        actionMap.put(MOBILE_DATA_KEY, MOBILE_DATA);

        actionMap.put(SOUND_MODE_KEY, SOUND_MODE);
        actionMap.put(VOLUME_UP_KEY, VOLUME_UP);
        actionMap.put(VOLUME_DOWN_KEY, VOLUME_DOWN);
        actionMap.put(BRIGHT_KEY, BRIGHTNESS);

        actionMap.put(BACK_FAVOR_KEY, BACK_FAVOR);
        actionMap.put(BACK_SETTING_KEY, BACK_SETTING);

        actionMap.put(NOTIFICATION_KEY, NOTIFICATION);
        actionMap.put(RECENT_KEY, RECENT);
        actionMap.put(APP_DRAWER_KEY, APP_DRAWER);
        actionMap.put(SCREENSHOT_KEY, SCREENSHOT);
        actionMap.put(BACK_ACTION_KEY, BACK_ACTION);
        actionMap.put(POWER_KEY, POWER);
        actionMap.put(SOUND_KEY, SOUND);

        actionMap.put(SHOW_PANEL_KEY, SHOW_PANEL);
        actionMap.put(HIDE_BUTTON_KEY, HIDE_BUTTON);
        actionMap.put(DO_NOTHING_KEY, DO_NOTHING);
        actionMap.put(CAMERA_KEY, CAMERA);
        return actionMap;
    }

    public static ArrayList<ActionItem> getActionList() {
        ArrayList<ActionItem> actionList = new ArrayList<>();
        // Index 0 holds null rather than an item, so the first real action sits at index 1 and
        // anything reading the list meets a null first.
        actionList.add(null);
        actionList.add(HOME);
        actionList.add(RECENT);
        // BACK_ACTION and NOTIFICATION are offered only from API 16, which shifts every later
        // index: LOCK is at index 3 below API 16 and at index 5 from API 16 up.
        if (Build.VERSION.SDK_INT >= 16) {
            actionList.add(BACK_ACTION);
            actionList.add(NOTIFICATION);
        }
        actionList.add(LOCK);

        actionList.add(SETTING);
        actionList.add(FAVOR);
        actionList.add(LOCATION);
        actionList.add(WIFI);
        actionList.add(AIRPLANE);
        actionList.add(BLUETOOTH);
        actionList.add(ROTE);
        actionList.add(CLEAN_RAM);
        actionList.add(FLASHLIGHT);
        actionList.add(MOBILE_DATA);
        actionList.add(SOUND);
        actionList.add(SOUND_MODE);
        actionList.add(VOLUME_UP);
        actionList.add(VOLUME_DOWN);
        actionList.add(BRIGHTNESS);


        actionList.add(APP_DRAWER);
        // SCREENSHOT and POWER are added only from API 21, so the list has 20 entries below API
        // 16, 22 from API 16 to 20, and 24 from API 21, counting the leading null.
        if (Build.VERSION.SDK_INT >= 21) {
            actionList.add(SCREENSHOT);
            actionList.add(POWER);
        }
        return actionList;
    }

    /**
     * Builds the choices for gestures, with DO_NOTHING at index 0 instead of a null. It adds
     * SHOW_PANEL, HIDE_BUTTON and CAMERA, which getActionList never offers, and adds BACK_ACTION
     * and NOTIFICATION at any API level. That makes 12 entries below API 21 and 14 from API 21,
     * sharing the same item objects that getActionMap returns.
     */
    public static ArrayList<ActionItem> getActionGestureList() {
        ArrayList<ActionItem> actionList = new ArrayList<>();
        actionList.add(DO_NOTHING);
        actionList.add(SHOW_PANEL);
        actionList.add(HIDE_BUTTON);

        actionList.add(HOME);
        actionList.add(RECENT);
        actionList.add(BACK_ACTION);
        actionList.add(NOTIFICATION);
        actionList.add(LOCK);
        actionList.add(CAMERA);
        actionList.add(CLEAN_RAM);
        actionList.add(FLASHLIGHT);
        actionList.add(APP_DRAWER);
        if (Build.VERSION.SDK_INT >= 21) {
            actionList.add(SCREENSHOT);
            actionList.add(POWER);
        }
        return actionList;
    }
}
