/*
 * Keeps the floating button's display and gesture settings and the three panel pages in the
 * default shared preferences. onCreate sets mPref and the shared typefaces and then loads the
 * pages, so every getter and setter works only after it has run. The display and gesture setters
 * each write one key with apply. saveList turns a page into one text line and replaces the cached
 * list, and loadList parses that line back into ActionItems. Apps saved in slots are looked up
 * again through the package manager each time the pages load.
 */
package com.melnoria.assitivetouchs;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.melnoria.assitivetouchs.activity.MainActivity;
import com.melnoria.assitivetouchs.activity.PhoneBoostActivity;
import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Holds the settings of the floating button and its panel, in the same preferences file as
 * SharedPreferenceUtils.
 */
public class EasyTouchApplication extends Application {

    /**
     * These names serve both as preference keys and as keys into mLists.
     */
    private static final String LIST_MAIN = "list_main";
    private static final String LIST_SETTING = "list_setting";
    private static final String LIST_FAVOR = "list_favor";

    private SharedPreferences mPref;
    /**
     * Filled by loadDataList and replaced one key at a time by saveList; the page getters hand out
     * the cached list itself.
     */
    private final HashMap<String, ArrayList<ActionItem>> mLists = new HashMap<>();

    /**
     * Fully opaque ARGB colours offered for the background; the first is the default of
     * getDisplayBackground.
     */
    private static final Integer[] COLORS = {0xFF212121, 0xFF1565C0, 0xFF2E7D32, 0xFFC62828,
            0xFF6A1B9A, 0xFFEF6C00, 0xFF00838F, 0xFF4E342E, 0xFF37474F};

    @Override
    public void onCreate() {
        super.onCreate();
        // Called before loadDataList, which builds the pages from ACTION's items and action map.
        ACTION.setContext(this);
        // Every accessor below reads or writes through this field.
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Every screen reads these; the system's own families stand in for the Roboto font files.
        MainActivity.type_Roboto_Regular = Typeface.create("sans-serif", Typeface.NORMAL);
        MainActivity.type_Roboto_Medium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        PhoneBoostActivity.type_Roboto_Regular = MainActivity.type_Roboto_Regular;
        // Runs last because loadList needs mPref.
        loadDataList();
    }

    /**
     * Kept apart from MainActivity.LAUNCH_TIME_KEY, the launch counter of checkAutoStart.
     */
    public void setLaunchTime() {
        mPref.edit().putLong("last_launch", System.currentTimeMillis()).apply();
    }

    public Integer[] getColorList() {
        return COLORS;
    }

    public int getDisplayBackground() {
        return mPref.getInt("display_background", COLORS[0]);
    }

    public void setDisplayBackground(int color) {
        mPref.edit().putInt("display_background", color).apply();
    }

    /**
     * Drawable ids of the floating button; the stored theme is an index into this list.
     */
    public ArrayList<Integer> getThemeList() {
        // A new list on each call; its order must stay fixed because the stored theme is a
        // position in it.
        return new ArrayList<>(Arrays.asList(R.drawable.theme_blue, R.drawable.theme_green,
                R.drawable.theme_red, R.drawable.theme_dark));
    }

    public int getDisplayTheme() {
        // The default 0 picks theme_blue, the first entry of getThemeList.
        return mPref.getInt("display_theme", 0);
    }

    public void setDisplayTheme(int theme) {
        mPref.edit().putInt("display_theme", theme).apply();
    }

    // -1 means not set yet: DisplaySettingActivity then shows its own defaults.
    public int getDisplayAnim() {
        return mPref.getInt("display_anim", -1);
    }

    public void setDisplayAnim(int anim) {
        mPref.edit().putInt("display_anim", anim).apply();
    }

    public int getDisplaySize() {
        return mPref.getInt("display_size", -1);
    }

    public void setDisplaySize(int size) {
        mPref.edit().putInt("display_size", size).apply();
    }

    public int getDisplayAlpha() {
        return mPref.getInt("display_alpha", -1);
    }

    public void setDisplayAlpha(int alpha) {
        mPref.edit().putInt("display_alpha", alpha).apply();
    }

    /**
     * key is one_click, double_click or long_press; the defaults are EasyTouchService's.
     */
    public int getGestureAction(String key) {
        // Any key other than one_click or double_click, long_press included, falls back to
        // HIDE_BUTTON_KEY; a null key throws at equals.
        int def = ACTION.HIDE_BUTTON_KEY;
        if (key.equals("one_click")) {
            def = ACTION.SHOW_PANEL_KEY;
        } else if (key.equals("double_click")) {
            def = ACTION.RECENT_KEY;
        }
        return mPref.getInt(key, def);
    }

    public void setGestureAction(String key, int action) {
        mPref.edit().putInt(key, action).apply();
    }

    /**
     * Rebuilds the three panel pages from the stored codes, or from the defaults.
     */
    public void loadDataList() {
        // The defaults apply only to a page whose key was never saved: eight ADD_APP slots and a
        // back tile make up the favourites page.
        mLists.put(LIST_MAIN, loadList(LIST_MAIN, ACTION.NOTIFICATION, ACTION.SETTING, ACTION.LOCK,
                ACTION.HOME, ACTION.FAVOR, ACTION.CLEAN_RAM));
        mLists.put(LIST_SETTING, loadList(LIST_SETTING, ACTION.WIFI, ACTION.SOUND_MODE,
                ACTION.BLUETOOTH, ACTION.ROTE, ACTION.FLASHLIGHT, ACTION.BRIGHTNESS,
                ACTION.BACK_SETTING));
        mLists.put(LIST_FAVOR, loadList(LIST_FAVOR, ACTION.ADD_APP, ACTION.ADD_APP, ACTION.ADD_APP,
                ACTION.ADD_APP, ACTION.ADD_APP, ACTION.ADD_APP, ACTION.ADD_APP, ACTION.ADD_APP,
                ACTION.BACK_FAVOR));
    }

    public ArrayList<ActionItem> getActionListMain() {
        return mLists.get(LIST_MAIN);
    }

    public ArrayList<ActionItem> getActionListSetting() {
        return mLists.get(LIST_SETTING);
    }

    public ArrayList<ActionItem> getActionListFavor() {
        return mLists.get(LIST_FAVOR);
    }

    /**
     * Stored as one line of slots split by ",": an action code, "2000:" and a package name for an
     * app, or nothing for an empty slot.
     */
    public void saveList(String key, ArrayList<ActionItem> list) {
        StringBuilder line = new StringBuilder();
        // Example: an action with code a, then a null slot, then an app with package p gives
        // "a,,2000:p".
        for (int i = 0; i < list.size(); i++) {
            ActionItem item = list.get(i);
            if (i > 0) {
                line.append(',');
            }
            if (item != null) {
                line.append(item.getAction());
                if (item.getAction() == ACTION.LAUNCH_APP) {
                    line.append(':').append(item.getPackageName());
                }
            }
        }
        mPref.edit().putString(key, line.toString()).apply();
        // The cache now holds the caller's own list, so a later getter returns that same object.
        mLists.put(key, list);
    }

    private ArrayList<ActionItem> loadList(String key, ActionItem... defaults) {
        // Null only when nothing was saved. A saved empty string still yields one slot, because
        // splitting "" gives one empty part, which becomes null.
        String line = mPref.getString(key, null);
        if (line == null) {
            return new ArrayList<>(Arrays.asList(defaults));
        }
        HashMap<Integer, ActionItem> actionMap = ACTION.getActionMap();
        ArrayList<ActionItem> list = new ArrayList<>();
        // With limit -1, trailing empty slots are kept: "a,," yields three slots, not one.
        for (String slot : line.split(",", -1)) {
            if (slot.isEmpty()) {
                list.add(null);
            } else if (slot.startsWith(ACTION.LAUNCH_APP + ":")) {
                list.add(loadApp(slot.substring(slot.indexOf(':') + 1)));
            } else {
                // A code that is not in the action map gives null and shows as a blank cell; text
                // that is not a number throws NumberFormatException.
                list.add(actionMap.get(Integer.parseInt(slot)));
            }
        }
        return list;
    }

    /**
     * An app that is gone since it was picked gives its slot back to ADD_APP.
     */
    private ActionItem loadApp(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // The label and icon are read fresh each time the pages load.
            return new ActionItem(ACTION.LAUNCH_APP, pm.getApplicationLabel(info).toString(),
                    pm.getApplicationIcon(info), 1, packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return ACTION.ADD_APP;
        }
    }
}
