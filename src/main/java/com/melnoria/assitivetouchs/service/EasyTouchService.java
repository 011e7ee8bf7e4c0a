/*
 * Keeps a floating button in an overlay window and a popup panel of quick actions such as system
 * toggles, volume, brightness, screen timeout and favourite apps, and runs as a foreground service
 * with an ongoing notification. onCreate builds the floating view, binds its tap, double tap and
 * long press to doAction, and prepares the overlay container and both notifications.
 * onStartCommand then attaches the views, loads gesture bindings, action lists and display
 * settings from the application object, builds the PopupTouch dialog, and places an app that
 * arrives by intent into a favourite slot. Item taps reach handleActionClick,
 * handleActionLongClick or the grid listeners, which dispatch by action code to Controller
 * sub-controllers, to accessibility global actions, or to activities. The action lists are the
 * application's own list objects, shared with PopupTouch, so edits made here appear in the panel
 * after a refresh and are stored with saveList.
 */
package com.melnoria.assitivetouchs.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.activity.AllAppActivity;
import com.melnoria.assitivetouchs.activity.MainActivity;
import com.melnoria.assitivetouchs.activity.PhoneBoostActivity;
import com.melnoria.assitivetouchs.activity.ScreenShotActivity;
import com.melnoria.assitivetouchs.activity.ShowIconActivity;
import com.melnoria.assitivetouchs.adapter.ActionAdapter;
import com.melnoria.assitivetouchs.animation.RocketAnimationListener;
import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.controller.ClearRamController;
import com.melnoria.assitivetouchs.controller.Controller;
import com.melnoria.assitivetouchs.controller.LockScreenController;
import com.melnoria.assitivetouchs.datamodel.ActionItem;
import com.melnoria.assitivetouchs.datamodel.AppInfo;
import com.melnoria.assitivetouchs.datamodel.GestureListener;
import com.melnoria.assitivetouchs.util.AppUtils;
import com.melnoria.assitivetouchs.util.ToastUtils;
import com.melnoria.assitivetouchs.view.floatingview.FloatingView;
import com.melnoria.assitivetouchs.view.floatingview.FloatingViewListener;
import com.melnoria.assitivetouchs.view.floatingview.FloatingViewManager;

import java.util.ArrayList;

/**
 * Started, never bound (onBind returns null); it is its own FloatingViewListener, and the one
 * callback shown, onFinishFloatingView, does nothing.
 */
public class EasyTouchService extends Service implements FloatingViewListener {

    /**
     * The brightness slider runs from 0 to MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT, and adding
     * MINIMUM_BACKLIGHT to its progress gives the raw SCREEN_BRIGHTNESS value, so with these
     * bounds progress and setting are equal.
     */
    private static final int MAXIMUM_BACKLIGHT = 255;
    private static final int MINIMUM_BACKLIGHT = 0;
    public static String INTENT_FLOATING = "floating";
    public static final int DEFAULT_MAX_BUFFER_MS = 30000;
    public static final int CACHE_ERROR_CODE = 2002;
    /**
     * Rocket animation loaded in onCreate and played on the clean-RAM icon; before each start, its
     * listener receives the icon, label and popup it acts on.
     */
    Animation action_animation;
    /**
     * The grid item listeners index this list by the clicked position, so it has to line up item
     * for item with the grid those listeners are attached to.
     */
    private ArrayList<ActionItem> actionListCurrent = new ArrayList<ActionItem>(9);
    /**
     * These initial lists are replaced in onStartCommand by the lists the application object
     * holds, so the capacities only matter before that.
     */
    private ArrayList<ActionItem> actionListFavor = new ArrayList<ActionItem>(9);
    private ArrayList<ActionItem> actionListMain = new ArrayList<ActionItem>(6);
    private ArrayList<ActionItem> actionListSetting = new ArrayList<ActionItem>(7);
    private ActionAdapter adapterFavor;
    private ActionAdapter adapterMain;
    private ActionAdapter adapterSetting;
    /**
     * Set to true in initBrightness; when false, refreshBrightness hides the auto-brightness
     * checkbox instead of reading the mode.
     */
    private boolean mAutomaticBrightAvailable;
    private CheckBox cbAutoBright;
    /**
     * The four layout animation controllers are built by initAnimController, and their durations
     * depend on displayAnim.
     */
    LayoutAnimationController animControllerFadeIn;
    LayoutAnimationController animControllerFadeOut;
    LayoutAnimationController animControllerLeft;
    LayoutAnimationController animControllerRight;
    // Default gesture actions: recent apps, hide icon, show popup
    private int gestureDoubleAction = ACTION.RECENT_KEY;
    private int gestureLongAction = ACTION.HIDE_BUTTON_KEY;
    private int gestureOneAction = ACTION.SHOW_PANEL_KEY;
    GridView gvBackground;
    GridView gvFavor;
    GridView gvMain;
    GridView gvSetting;
    private Handler hideHandler;
    private Runnable hideRunnable;
    private ImageView mFloatingViewIcon;
    private FloatingViewManager mFloatingViewManager;
    private Notification notificationHide;
    private Notification notificationShow;
    /**
     * Window options given to the floating view manager; onCreate sets shape to 1f before the
     * first addViewToWindow.
     */
    private FloatingViewManager.Options options;
    /**
     * Created once by initPopup; later onStartCommand calls dismiss and refresh this same instance
     * rather than building a new one.
     */
    private PopupTouch popupTouch;
    private SeekBar sbBrightness;
    private SeekBar sbScreenTimeout;
    private SeekBar sbSoundAlarm;
    private SeekBar sbSoundCall;
    private SeekBar sbSoundMedia;
    private SeekBar sbSoundRingtone;
    private int screenHeight;
    private int screenWidth;
    private TextView tvScreenTimeout;
    private FrameLayout mFloatingViewIconContainer;
    /**
     * Panel background colour from the stored settings; initPopup adds the alpha byte before
     * applying it.
     */
    int displayColor;
    private FloatingView mFloatingView;
    View vBrightness;
    private View vSoundDetails;
    private boolean isMoving = false;
    RocketAnimationListener rocketAnimationListener;
    /**
     * Display values from onStartCommand: displayAnim is the animation speed level, displaySize
     * the stored size plus 50, displayAlpha a 0 to 1 opacity.
     */
    int displayTheme;
    int displayAnim;
    int displaySize;
    float displayAlpha;
    EasyTouchApplication mApp;
    /**
     * Stays null unless onCreate finds the overlay permission granted; it wraps mPopupLayout and
     * is the view initView adds to the window manager.
     */
    private ViewGroup mParentView = null;
    private WindowManager windowManager;
    private FrameLayout mPopupLayout;
    private DisplayMetrics mMetrics;
    private WindowManager.LayoutParams params;
    /**
     * Wrap-content, TYPE_PHONE, non-focusable, translucent window parameters for mParentView.
     */
    private WindowManager.LayoutParams paramsPopup;
    int iconWidth;
    int iconHeight;
    /**
     * Snapshot of the system settings taken by refreshBrightness each time the brightness controls
     * are refreshed.
     */
    private int mOldScreenTimeout;
    private int mOldBrightness;
    private int mOldBrightAutomatic;
    /**
     * Created first in onCreate because the notifications, the listeners, the refresh methods and
     * destroyView all go through it.
     */
    private Controller mController;


    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; clients reach the service only through startService intents.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // Starts the companion ScreenOnOffService on every start command, including sticky
        // restarts.
        startService(new Intent(EasyTouchService.this, ScreenOnOffService.class));
        Log.i("TEST", "Received Start Foreground Intent ");

        // Runs before the permission check; if the overlay window cannot be added, initView
        // catches and logs the failure.
        initView();
        // Without overlay permission, nothing is attached and the service removes any foreground
        // notification and stops itself.
        if (MainActivity.isSystemAlertPermissionGranted(this)) {
            // create floating view
            try {
                // Adding the floating view again on a later start can fail; the catch clears every
                // view the manager holds and retries once, and a second failure is not caught.
                mFloatingViewManager.addViewToWindow(mFloatingView, options);
                mFloatingView.setScale(1f);
            } catch (Exception e) {
                e.printStackTrace();
                mFloatingViewManager.removeAllViewToWindow();
                mFloatingViewManager.addViewToWindow(mFloatingView, options);
                mFloatingView.setScale(1f);
            }

            // load saved values
            mApp = (EasyTouchApplication) getApplicationContext();
            // Must run before the getters below so that gestures and lists reflect stored values
            // rather than defaults.
            mApp.loadDataList();

            gestureOneAction = mApp.getGestureAction("one_click");
            gestureDoubleAction = mApp.getGestureAction("double_click");
            gestureLongAction = mApp.getGestureAction("long_press");

            // The fields now point at the application's list objects, so changes made here mutate
            // the same lists the application saves and hands out.
            actionListMain = mApp.getActionListMain();
            actionListFavor = mApp.getActionListFavor();
            actionListSetting = mApp.getActionListSetting();

            // The stored theme index selects a drawable from the application's theme list for the
            // floating icon.
            mFloatingViewIcon.setImageResource(mApp.getThemeList().get(mApp.getDisplayTheme()));
            // Nothing stored yet (-1) means the defaults DisplaySettingActivity shows: speed 2
            // (Normal), size 50, alpha 35.
            displayAnim = mApp.getDisplayAnim() == -1 ? 2 : mApp.getDisplayAnim();
            int storedSize = mApp.getDisplaySize() == -1 ? 50 : mApp.getDisplaySize();
            int storedAlpha = mApp.getDisplayAlpha() == -1 ? 35 : mApp.getDisplayAlpha();
            // With the defaults, size 50 gives displaySize 100 and alpha 35 gives 0.9 * 45 / 100 =
            // 0.405; stored alpha 0 gives 0.09 and 100 gives 0.99, so the icon never becomes fully
            // transparent or opaque.
            displaySize = storedSize + 50;
            displayAlpha = 0.9f * (storedAlpha + 10) / 100.0f;
            displayColor = mApp.getDisplayBackground();
            mFloatingView.updateDisplay(displaySize, displayAlpha);

            // Runs after the lists are loaded because a new PopupTouch is built from these three
            // list objects; on later starts it dismisses and refreshes the existing popup.
            initPopup();

            // app picked in AllAppActivity
            if (intent != null) {
                // An app chosen for a favourite slot arrives as the "add_app_key" parcelable
                // together with the slot index in "pos"; the index defaults to 0 when absent.
                AppInfo app_add_info = intent.getParcelableExtra("add_app_key");
                int pos = intent.getIntExtra("pos", 0);
                if (app_add_info != null) {
                    Drawable iconApp = null;
                    try {
                        // If the package cannot be found the icon stays null and the slot is left
                        // unchanged, but the popup still opens on the favourites page and the list
                        // is still saved.
                        iconApp = getPackageManager().getApplicationIcon(app_add_info.getPackageName());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (iconApp != null) {
                        // Removing and then adding at the same index replaces the slot in place
                        // and keeps list length; pos must be a valid index in the favourites list.
                        actionListFavor.remove(pos);
                        // The new LAUNCH_APP item carries the app's name, icon and package name,
                        // which launchApp later uses.
                        actionListFavor.add(pos, new ActionItem(ACTION.LAUNCH_APP, app_add_info.getName(), iconApp, 1, app_add_info.getPackageName()));
                        popupTouch.refreshListViewFavor();
                    }
                    // showPopup opens only when write-settings access is granted and the popup is
                    // not already showing; the page switch below runs either way.
                    showPopup();
                    // Passing -1 means no originating position.
                    popupTouch.setListViewDisplay(PopupTouch.TYPE_FAVOR, true, -1);
                    // The favourites are also saved under "list_favor" in onDestroy.
                    mApp.saveList("list_favor", actionListFavor);
                }
            }

            // run as a foreground service with the notification
            startForeground(101,
                    notificationShow);
            // The stop action is checked after startForeground, so a stop intent briefly posts the
            // notification and then removes it while the service stops itself.
            if (intent != null && "com.truiton.foregroundservice.action.stopforeground".equals(intent.getAction())) {
                Log.i("TEST", "Received Stop Foreground Intent");
                stopForeground(true);
                stopSelf();
            }
        }else{
            // Reached when overlay permission is missing; the service cannot show its button, so
            // it ends.
            stopForeground(true);
            stopSelf();
        }
        // START_STICKY makes the system restart the service after it is killed and call this
        // method again with a null intent, which the intent null checks above cover.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mController = new Controller(EasyTouchService.this);
        // Both notification variants are built once here so that showing or hiding the button only
        // needs another startForeground call.
        initNotification();
        // Inflated without a parent; the container becomes the only child of the FloatingView
        // below.
        mFloatingViewIconContainer =
                (FrameLayout) LayoutInflater.from(this).inflate(R.layout.floatingview_layout, null, false);
        mFloatingViewIcon = (ImageView) mFloatingViewIconContainer.findViewById(R.id.floatingview_icon);

        mFloatingView = new FloatingView(this);
        mFloatingView.addView(mFloatingViewIconContainer);
        // Each gesture forwards the action code held in its field when the event fires, so values
        // loaded later in onStartCommand take effect without re-registering.
        mFloatingView.setOnClickListener(new GestureListener(){
            @Override
            public void onViewDoubleClick(FloatingView v) {
                doAction(gestureDoubleAction);
            }

            @Override
            public void onViewClick(FloatingView v) {
                doAction(gestureOneAction);
            }
        });

        mFloatingView.setOnLongPressListener(new FloatingView.OnLongPressListener() {
            @Override
            public void onLongPress(FloatingView v) {
                doAction(gestureLongAction);
            }
        });

        // The service is passed both as context and as the FloatingViewListener the manager
        // reports back to.
        mFloatingViewManager = new FloatingViewManager(this, this);

        options = new FloatingViewManager.Options();
        options.shape = 1f;

        // Only logs; onCreate runs before onStartCommand loads the stored lists, so this walks the
        // initial list.
        for (ActionItem ai : actionListMain) {
            if (ai == null) {
                Log.d("TEST", "Get action NULL");
                continue;
            }
            Log.d("TEST", "Get action " + ai.getName());
        }

        action_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rocket_anim);
        rocketAnimationListener = new RocketAnimationListener();
        action_animation.setAnimationListener(rocketAnimationListener);
        // Without overlay permission, windowManager, paramsPopup and mParentView stay null, and
        // initView's addView then fails inside its catch.
        if (MainActivity.isSystemAlertPermissionGranted(this)) {
            windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            mMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(mMetrics);
            paramsPopup = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            mPopupLayout = (FrameLayout) inflater.inflate(R.layout.main_popup, null);

            // Applies the platform dialog enter and exit animations to the overlay window.
            paramsPopup.windowAnimations = android.R.style.Animation_Dialog;
            mParentView = new FrameLayout(this);

            mParentView.addView(mPopupLayout);
            // The popup layout starts hidden, so the attached overlay container shows nothing by
            // itself.
            mPopupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every start command; adding the same container again makes WindowManager throw,
     * and the catch only logs that.
     */
    private void initView() {
        try {
            windowManager.addView(mParentView, paramsPopup);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * The shown variant is used while the button is on screen; the hidden variant replaces it
     * after HIDE_BUTTON.
     */
    private void initNotification() {
        notificationShow = getNotification(true);
        notificationHide = getNotification(false);
    }


    /**
     * The panel changes system settings, so without write-settings permission it opens the
     * permission screen instead of showing anything.
     */
    public void showPopup() {
        if (!AppUtils.checkIsCanWriteSetting(EasyTouchService.this)) {
            AppUtils.openAndroidPermissionsMenu(EasyTouchService.this);
        } else {
            // popupTouch is null until initPopup has run, and a popup that is already showing is
            // left as it is.
            if (popupTouch != null && !popupTouch.isShowing()) {
                // Toggle states are read from the system before showing so the panel icons match
                // the current state, then the popup always opens on the main page.
                refreshAction();
                popupTouch.setListViewDisplay(PopupTouch.TYPE_MAIN, true, -1);
                popupTouch.show();
                // Tells the manager the popup is open; the dismiss listener set in initPopup makes
                // the matching closePopup call.
                mFloatingViewManager.openPopup();
            }
        }
    }


    public void initPopup() {
        if (popupTouch == null) {
            popupTouch = new PopupTouch(EasyTouchService.this, actionListMain, actionListSetting, actionListFavor);
            popupTouch.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mFloatingViewManager.closePopup();
                }
            });
            // initSound reads its sliders from this container, so it must be assigned before that
            // call.
            vSoundDetails = popupTouch.findViewById(R.id.popup_sound_container);
            initSound();

        } else {
            // A start command with an existing popup, for example after an app pick, dismisses it
            // and lets it refresh its lists.
            popupTouch.dismiss();
            popupTouch.refreshAfterAdd();
        }
        // After linking the popup, the background is tinted with displayColor + 0xF2000000; for a
        // colour whose alpha byte is 0, such as 0x00336699, that gives 0xF2336699, nearly opaque.
        mFloatingView.setPopup(popupTouch);
        ((GradientDrawable) popupTouch.getGvBackground().getBackground()).setColor(displayColor + 0xF2000000);
    }


    @Override
    public void onDestroy() {
        if (mApp != null) {
            // Saves the favourites only if onStartCommand loaded them; otherwise mApp is still
            // null.
            mApp.saveList("list_favor", actionListFavor);
        }
        super.onDestroy();
        destroyView();
        // Nulled after destroyView, which still uses the manager to remove the floating views.
        mFloatingViewManager = null;
    }

    /**
     * Also run by HIDE_BUTTON, so it must leave the service itself running: it removes the
     * floating views and the overlay container, then releases the flashlight and refreshes its
     * item.
     */
    private void destroyView() {
        if (mFloatingViewManager != null) {
            mFloatingViewManager.removeAllViewToWindow();
        }
        // The container exists only when permission was granted in onCreate; removing a view that
        // is not attached throws IllegalArgumentException, which is logged.
        if (mParentView != null && MainActivity.isSystemAlertPermissionGranted(this)) {
            try {
                windowManager.removeView(mParentView);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Any failure while releasing the flashlight is only logged, so shutdown continues.
        try {
            mController.getFlashlightController().release();
            mController.refreshFlashlight(ACTION.FLASHLIGHT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing needs to happen here when the floating view reports it has finished.
     */
    @Override
    public void onFinishFloatingView() {

    }


    /**
     * Every phase lasts 400 - displayAnim * 100 ms, so speed level 2 (the default) gives 200 ms, 0
     * gives 400 ms and 3 gives 100 ms; a delay of 0 animates all children of a grid at once.
     */
    public void initAnimController() {
        Animation fadeIn;
        Animation translate;
        AnimationSet set;
        set = new AnimationSet(true);
        fadeIn = new AlphaAnimation(0.5f, 1f);
        fadeIn.setDuration(400 - displayAnim * 100);
        set.addAnimation(fadeIn);
        // RELATIVE_TO_SELF 1.0 starts each child one own width to the right and slides it to its
        // place while alpha rises from 0.5 to 1.
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        translate.setInterpolator(new LinearInterpolator());
        translate.setDuration(400 - displayAnim * 100);
        set.addAnimation(translate);
        animControllerRight = new LayoutAnimationController(set, 0f);

        set = new AnimationSet(true);
        fadeIn = new AlphaAnimation(0.5f, 1f);
        fadeIn.setDuration(400 - displayAnim * 100);
        set.addAnimation(fadeIn);
        // The mirror of the right-hand controller: children start one width to the left.
        translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        translate.setDuration(400 - displayAnim * 100);
        translate.setInterpolator(new LinearInterpolator());
        set.addAnimation(translate);
        animControllerLeft = new LayoutAnimationController(set, 0f);

        set = new AnimationSet(true);
        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(400 - displayAnim * 100);
        // The start offset equals the duration, so this fade-in begins only after a fade-out of
        // the same length would have finished.
        fadeIn.setStartOffset(400 - displayAnim * 100);
        set.addAnimation(fadeIn);
        animControllerFadeIn = new LayoutAnimationController(set, 0f);

        set = new AnimationSet(true);
        fadeIn = new AlphaAnimation(1f, 0f);
        fadeIn.setDuration(400 - displayAnim * 100);
        set.addAnimation(fadeIn);
        animControllerFadeOut = new LayoutAnimationController(set, 0f);

    }

    /**
     * Assigns the controller built by initAnimController; if that has not run, the layout
     * animation is set to null.
     */
    public void setAninationGridViewRight(ViewGroup parent){
        parent.setLayoutAnimation(animControllerRight);
    }

    public void setAninationGridViewLeft(ViewGroup parent){
        parent.setLayoutAnimation(animControllerLeft);
    }

    /**
     * Each refresh call reads the current system state for one toggle and updates its panel item;
     * the true flag is passed in every call here.
     */
    public void refreshAction() {
        //SOUND_MODE
        mController.refreshSoundMode(ACTION.SOUND_MODE);
        //WIFI
        mController.refreshWifi(ACTION.WIFI, true);
        //BLUETOOTH
        mController.refreshBluetooth(ACTION.BLUETOOTH, true);
        //ROTE
        mController.refreshRotate(ACTION.ROTE, true);
        //LOCATION
        mController.refreshLocation(ACTION.LOCATION, true);
        //FLASHLIGHT
        mController.refreshFlashlight(ACTION.FLASHLIGHT, true);
        //AIRPLANE
        mController.refreshAirplane(ACTION.AIRPLANE, true);
    }

    /**
     * Removing pending callbacks first means repeated calls restart the 2000 ms countdown instead
     * of queuing several runs of hideRunnable.
     */
    public void hide() {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 2000);
    }

    /**
     * The same action can sit in both the settings and main lists, so the checked state is copied
     * to every item that equals currentAction, skipping empty null slots; only the settings grid
     * is redrawn afterwards.
     */
    public void refreshAll(ActionItem currentAction) {
        for (ActionItem ai : actionListSetting) {
            if(ai == null){
                continue;
            }
            if (ai.equals(currentAction)) {
                ai.setChecked(currentAction.isChecked());
            }
        }
        for (ActionItem ai : actionListMain) {
            if(ai == null){
                continue;
            }
            if (ai.equals(currentAction)) {
                ai.setChecked(currentAction.isChecked());
            }
        }

        if (popupTouch != null) {
            popupTouch.refreshListViewSetting();
        }
    }

    /**
     * Both main and settings adapters must already exist when this is called.
     */
    public void adapterDataSetChanged(){
        adapterMain.notifyDataSetChanged();
        adapterSetting.notifyDataSetChanged();
    }


    /**
     * vBrightness has to point at the inflated brightness panel before this runs, since every
     * control is looked up inside it.
     */
    public void initBrightness() {

        sbBrightness = (SeekBar)vBrightness.findViewById(R.id.main_popup_bright_control_sblevel);
        sbScreenTimeout = (SeekBar) vBrightness.findViewById(R.id.main_popup_bright_control_sbtimeout);
        cbAutoBright = (CheckBox) vBrightness.findViewById(R.id.main_popup_bright_control_cbauto);
        sbBrightness.setMax(MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT);
        tvScreenTimeout = (TextView) vBrightness.findViewById(R.id.main_popup_bright_control_tv_timeout);

        mAutomaticBrightAvailable = true;

        sbBrightness.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbScreenTimeout.setOnSeekBarChangeListener(onSeekBarChangeListener);

        if (mAutomaticBrightAvailable) {
            cbAutoBright.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    // Values 1 and 0 are the platform's automatic and manual brightness modes for
                    // SCREEN_BRIGHTNESS_MODE.
                    if (isChecked) {
                        setBrightMode(1);
                    } else {
                        setBrightMode(0);
                    }

                }
            });
        }
    }


    /**
     * Each slider's maximum is the stream's maximum volume, so slider progress maps one to one
     * onto volume steps.
     */
    public void initSound(){
        sbSoundRingtone = (SeekBar)vSoundDetails.findViewById(R.id.main_popup_sound_sb_ring);
        sbSoundMedia = (SeekBar)vSoundDetails.findViewById(R.id.main_popup_sound_sb_media);
        sbSoundAlarm = (SeekBar)vSoundDetails.findViewById(R.id.main_popup_sound_sb_alarm);
        sbSoundCall = (SeekBar)vSoundDetails.findViewById(R.id.main_popup_sound_sb_call);

        sbSoundRingtone.setMax(mController.getSoundModeController().getMaxSound(AudioManager.STREAM_RING));
        sbSoundMedia.setMax(mController.getSoundModeController().getMaxSound(AudioManager.STREAM_MUSIC));
        sbSoundAlarm.setMax(mController.getSoundModeController().getMaxSound(AudioManager.STREAM_ALARM));
        sbSoundCall.setMax(mController.getSoundModeController().getMaxSound(AudioManager.STREAM_VOICE_CALL));

        sbSoundRingtone.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbSoundMedia.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbSoundAlarm.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbSoundCall.setOnSeekBarChangeListener(onSeekBarChangeListener);

    }

    /**
     * If the brightness setting is missing, 255 is used and the timeout read in the same try is
     * skipped, so mOldScreenTimeout keeps its previous value.
     */
    public void refreshBrightness() {
        try {
            mOldBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            mOldScreenTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            mOldBrightness = MAXIMUM_BACKLIGHT;
        }
        sbBrightness.setProgress(mOldBrightness - MINIMUM_BACKLIGHT);
        int time;
        // The inverse of setScreenTimeout's table: for example 60000 ms maps to index 2, and any
        // value not listed, such as 45000, shows as index 0.
        switch (mOldScreenTimeout) {
            case 15000:
                time = 0;
                break;
            case 30000:
                time = 1;
                break;
            case 60000:
                time = 2;
                break;
            case 120000:
                time = 3;
                break;
            case 300000:
                time = 4;
                break;
            case 600000:
                time = 5;
                break;
            case 1800000:
                time = 6;
                break;
            default:
                time = 0;
        }
        // When the progress changes, setProgress triggers onProgressChanged, which updates the
        // timeout label without writing the setting.
        sbScreenTimeout.setProgress(time);

        if (mAutomaticBrightAvailable) {
            try {
                mOldBrightAutomatic = Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE);
            } catch (Settings.SettingNotFoundException e) {
                mOldBrightAutomatic = 0;
            }
            // Any non-zero mode counts as automatic; setting the checkbox also runs its listener,
            // which writes the mode back and enables or disables the slider.
            cbAutoBright.setChecked(mOldBrightAutomatic != 0);
        } else {
            cbAutoBright.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the SOUND_KEY branch of handleActionClick so the sliders show current volumes
     * before the sound page opens.
     */
    public void refreshSound(){
        sbSoundRingtone.setProgress(mController.getSoundModeController().getCurSound(AudioManager.STREAM_RING));
        sbSoundMedia.setProgress(mController.getSoundModeController().getCurSound(AudioManager.STREAM_MUSIC));
        sbSoundAlarm.setProgress(mController.getSoundModeController().getCurSound(AudioManager.STREAM_ALARM));
        sbSoundCall.setProgress(mController.getSoundModeController().getCurSound(AudioManager.STREAM_VOICE_CALL));
    }


    /**
     * One listener serves every slider, told apart by view id: brightness is written on each
     * progress change, including changes made by setProgress, while timeout and volumes are
     * written only when a drag ends.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener
            = new SeekBar.OnSeekBarChangeListener() {

        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                // Nothing to do on release because brightness was already written while dragging.
                case R.id.main_popup_bright_control_sblevel:
                    break;
                case R.id.main_popup_bright_control_sbtimeout:
                    setScreenTimeout(seekBar.getProgress(), true);
                    break;
                case R.id.main_popup_sound_sb_media:
                    mController.getSoundModeController().setSound(AudioManager.STREAM_MUSIC, seekBar.getProgress());
                    break;
                case R.id.main_popup_sound_sb_ring:
                    mController.getSoundModeController().setSound(AudioManager.STREAM_RING, seekBar.getProgress());
                    break;
                case R.id.main_popup_sound_sb_alarm:
                    mController.getSoundModeController().setSound(AudioManager.STREAM_ALARM, seekBar.getProgress());
                    break;
                case R.id.main_popup_sound_sb_call:
                    mController.getSoundModeController().setSound(AudioManager.STREAM_VOICE_CALL, seekBar.getProgress());
                    break;
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.main_popup_bright_control_sblevel:
                    // Turns slider progress back into the raw backlight value before writing it.
                    progress += MINIMUM_BACKLIGHT;
                    setBrightness(progress);
                    break;
                case R.id.main_popup_bright_control_sbtimeout:
                    setScreenTimeout(seekBar.getProgress(), false);
                    break;
            }
        }
    };

    /**
     * Automatic mode disables the manual slider, and the chosen mode is written to the system
     * settings.
     */
    private void setBrightMode(int mode) {
        if (mode == 1) {
            sbBrightness.setEnabled(false);
        } else {
            sbBrightness.setEnabled(true);
        }
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
    }

    private void setBrightness(int brightness) {
        Settings.System.putInt(getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Maps slider index to milliseconds and label, for example 2 gives "1 min" and 60000; an index
     * outside 0 to 6 clears the label and gives -1, and the value is written only when isSet is
     * true.
     */
    private void setScreenTimeout(int screenOffTimeout, boolean isSet) {
        int time;
        switch (screenOffTimeout) {
            case 0:
                tvScreenTimeout.setText("15 sec");
                time = 15000;
                break;
            case 1:
                tvScreenTimeout.setText("30 sec");
                time = 30000;
                break;
            case 2:
                tvScreenTimeout.setText("1 min");
                time = 60000;
                break;
            case 3:
                tvScreenTimeout.setText("2 min");
                time = 120000;
                break;
            case 4:
                tvScreenTimeout.setText("5 min");
                time = 300000;
                break;
            case 5:
                tvScreenTimeout.setText("10 min");
                time = 600000;
                break;
            case 6:
                tvScreenTimeout.setText("30 min");
                time = 1800000;
                break;
            default:
                tvScreenTimeout.setText("");
                time = -1;
                break;
        }
        if (isSet) {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT, time);
        }
    }


    /**
     * Grid tap handler: the item comes from actionListCurrent by position, and a null entry, an
     * empty slot, is ignored; for toggles the controller refresh runs first and the setter then
     * applies the item's checked flag.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {

            final ActionItem currentAction = actionListCurrent.get(position);
            if (currentAction == null) {
                return;
            }

            switch (currentAction.getAction()) {
                case ACTION.HOME_KEY:
                    popupTouch.dismiss();
                    mController.getHomePressController().handleHomePress();
                    break;
                case ACTION.BACK_ACTION_KEY:
                    popupTouch.dismiss();
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                    break;
                case ACTION.LOCK_KEY:
                    popupTouch.dismiss();
                    new LockScreenController(EasyTouchService.this).handleClickLockScreen();
                    break;
                case ACTION.CLEAN_RAM_KEY:
                    // Already optimized just closes the popup; otherwise the rocket animation
                    // plays on the item's icon. The RAM clean runs in both cases.
                    if (ClearRamController.isOptimized()) {
                        popupTouch.dismiss();
                    } else {
                        // Assumes the grid item view's first child holds a FrameLayout with the
                        // icon as its first child, and the label as its second child.
                        FrameLayout imgCleanRamContainer = (FrameLayout) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
                        rocketAnimationListener.setView(
                                EasyTouchService.this,
                                (ImageView) imgCleanRamContainer.getChildAt(0),
                                (TextView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(1),
                                popupTouch);
                        imgCleanRamContainer.startAnimation(action_animation);
                    }
                    mController.getClearRamController().cleanRam(false);
                    break;
                case ACTION.AIRPLANE_KEY:
                    popupTouch.dismiss();
                    mController.getAirPlaneModeController().gotoAirplaneSetting();
                    break;
                case ACTION.BLUETOOTH_KEY:
                    mController.refreshBluetooth(currentAction, false);
                    mController.getBlueToothController()
                            .setBluetooth(currentAction.isChecked());
                    break;
                case ACTION.FLASHLIGHT_KEY:
                    if (mController.getFlashlightController().isFlashOn()) {
                        mController.getFlashlightController().setFlashlight(false);
                    } else {
                        mController.getFlashlightController().setFlashlight(true);
                    }
                    mController.refreshFlashlight(currentAction, false);
                    break;
                case ACTION.LAUNCH_APP:
                    popupTouch.dismiss();
                    mController.getLauchAppController().launchApp(currentAction.getPackageName());
                    break;
                case ACTION.LOCATION_KEY:
                    popupTouch.dismiss();
                    mController.getLocationController().gotoLocationSetting();
                    break;
                case ACTION.ROTE_KEY:
                    mController.refreshRotate(currentAction, false);
                    mController.getRotateController().setRotateSetting(currentAction.isChecked());
                    break;
                case ACTION.WIFI_KEY:
                    mController.refreshWifi(currentAction, false);
                    mController.getWifiController().setWifi(currentAction.isChecked());
                    break;
                case ACTION.MOBILE_DATA_KEY:
                    popupTouch.dismiss();
                    mController.gotoMobileDataSetting();
                    break;
                case ACTION.SETTING_KEY:
                    // Sub-pages are opened with the tapped position; the back items return to the
                    // main page.
                    popupTouch.setIndexSetting(position);
                    popupTouch.setListViewDisplay(PopupTouch.TYPE_SETTING, false, position);
                    break;
                case ACTION.BACK_SETTING_KEY:
                    popupTouch.setListViewDisplay(PopupTouch.TYPE_MAIN, false, position);
                    break;
                case ACTION.FAVOR_KEY:
                    popupTouch.setIndexFavor(position);
                    popupTouch.setListViewDisplay(PopupTouch.TYPE_FAVOR, false, position);
                    break;
                case ACTION.BACK_FAVOR_KEY:
                    popupTouch.setListViewDisplay(PopupTouch.TYPE_MAIN, false, position);
                    break;
                case ACTION.ADD_APP_KEY:
                    popupTouch.dismiss();
                    // The slot index travels as "pos", the same extra onStartCommand reads to
                    // place the chosen app.
                    Intent intentApp = new Intent(EasyTouchService.this, AllAppActivity.class);
                    intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentApp.putExtra("pos", position);
                    startActivity(intentApp);
                    break;
                case ACTION.SCREENSHOT_KEY:
                    popupTouch.dismiss();
                    Intent intentScreenshot = new Intent(EasyTouchService.this, ScreenShotActivity.class);
                    intentScreenshot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentScreenshot);
                    break;
                case ACTION.NOTIFICATION_KEY:
                    popupTouch.dismiss();
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                    break;
                case ACTION.RECENT_KEY:
                    popupTouch.dismiss();
                    mController.getHomePressController().openRecentApp();
                    break;
                case ACTION.APP_DRAWER_KEY:
                    popupTouch.dismiss();
                    Intent intentAppDrawer = new Intent(EasyTouchService.this, AllAppActivity.class);
                    intentAppDrawer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The "lauch_app" extra asks AllAppActivity to open in launch mode rather than
                    // pick mode.
                    intentAppDrawer.putExtra("lauch_app", true);
                    startActivity(intentAppDrawer);
                    break;
                case ACTION.POWER_KEY:
                    popupTouch.dismiss();
                    performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                    break;
                case ACTION.VOLUME_UP_KEY:
                    mController.getSoundModeController().volumeUp();
                    break;
                case ACTION.VOLUME_DOWN_KEY:
                    mController.getSoundModeController().volumeDown();
                    break;
                case ACTION.SOUND_KEY: // sound settings
                    popupTouch.setIndexSound(position);
                    popupTouch.setListViewDisplay(PopupTouch.TYPE_SOUND, false, position);
                    break;
                case ACTION.SOUND_MODE_KEY:
                    mController.getSoundModeController().changeSoundMode();
                    mController.refreshSoundMode(currentAction);
                    break;
            }

        }
    };
    /**
     * Long-press handler for grid items; it returns false in every case, so the event is never
     * reported as consumed.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            final ActionItem currentAction = actionListCurrent.get(position);
            if (currentAction == null) {
                return false;
            }
            switch (currentAction.getAction()) {
                case ACTION.HOME_KEY:
                    popupTouch.dismiss();
                    mController.getHomePressController().openRecentApp();
                    break;
                case ACTION.MOBILE_DATA_KEY:
                    popupTouch.dismiss();
                    mController.gotoMobileDataSetting();
                    break;
                case ACTION.SETTING_KEY:
                    popupTouch.dismiss();
                    mController.gotoSetting();
                    break;
                case ACTION.WIFI_KEY:
                    popupTouch.dismiss();
                    mController.getWifiController().gotoWifiSetting();
                    break;
                case ACTION.LOCATION_KEY:
                    popupTouch.dismiss();
                    mController.getLocationController().gotoLocationSetting();
                    break;
                case ACTION.BLUETOOTH_KEY:
                    popupTouch.dismiss();
                    mController.getBlueToothController().gotoBluetoothSetting();
                    break;
                case ACTION.AIRPLANE_KEY:
                    popupTouch.dismiss();
                    mController.getAirPlaneModeController().gotoAirplaneSetting();
                    break;
                case ACTION.VOLUME_UP_KEY:
                    mController.getSoundModeController().volumeMax();
                    break;
                case ACTION.VOLUME_DOWN_KEY:
                    mController.getSoundModeController().volumeMute();
                    break;
                case ACTION.LAUNCH_APP:
                    // A long press on a favourite app turns its slot back into the ADD_APP
                    // placeholder at the same index and saves the favourites.
                    actionListFavor.remove(position);
                    actionListFavor.add(position, ACTION.ADD_APP);
                    adapterFavor.notifyDataSetChanged();
                    popupTouch.setListViewDisplay(PopupTouch.TYPE_FAVOR, true, -1);
                    mApp.saveList("list_favor", actionListFavor);
                    break;

            }
            return false;
        }
    };


    /**
     * Global actions go through the NavigationService accessibility instance; if the service is
     * disabled in settings or its instance is null, the user is sent to the accessibility
     * settings, and any failure of the call shows a "Not support" toast.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void performGlobalAction(int action) {
        if(!isAccessibilityEnabled()){
            gotoAccessibility();
        }else{
            if(NavigationService.navigationService == null){
                gotoAccessibility();
            }else{
                try {
                    NavigationService.navigationService.performGlobalAction(action);
                }catch (Exception e){
                    ToastUtils.showToast(EasyTouchService.this, "Not support", 0);
                }
            }
        }

    }

    private void gotoAccessibility() {
        Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ToastUtils.showToast(EasyTouchService.this, "Turn on accessibility for Assistive Touch  to use this function", 1);
    }

    /**
     * Reads ACCESSIBILITY_ENABLED, treating a missing setting as 0; when it is 1, splits
     * ENABLED_ACCESSIBILITY_SERVICES on ':' and returns true only if one entry equals
     * "<package>/com.melnoria.assitivetouchs.service.NavigationService", ignoring case.
     */
    public boolean isAccessibilityEnabled() {
        int accessibilityEnabled = 0;
        final String ACCESSIBILITY_SERVICE_NAME = getPackageName()
                + "/com.melnoria.assitivetouchs.service.NavigationService";
        try {
            accessibilityEnabled = Settings.Secure.getInt(getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                splitter.setString(settingValue);
                while (splitter.hasNext()) {
                    String accessibilityService = splitter.next();
                    if (accessibilityService.equalsIgnoreCase(ACCESSIBILITY_SERVICE_NAME)) {
                        return true;
                    }
                }
            }
        } else {
            Log.d("TEST", "***ACCESSIBILIY IS DISABLED***");
        }
        return false;
    }


    /**
     * Gesture dispatcher for the floating button; it handles only the codes listed and ignores any
     * other. CLEAN_RAM passes true and plays no animation, and CAMERA starts the camera without
     * dismissing the popup.
     */
    private void doAction(int action){
        switch (action) {
            case ACTION.HOME_KEY:
                popupTouch.dismiss();
                mController.getHomePressController().handleHomePress();
                break;
            case ACTION.LOCK_KEY:
                popupTouch.dismiss();
                new LockScreenController(EasyTouchService.this).handleClickLockScreen();
                break;
            case ACTION.CLEAN_RAM_KEY:
                mController.getClearRamController().cleanRam(true);
                break;
            case ACTION.FLASHLIGHT_KEY:
                if (mController.getFlashlightController().isFlashOn()) {
                    mController.getFlashlightController().setFlashlight(false);
                } else {
                    mController.getFlashlightController().setFlashlight(true);
                }
                // Refreshes by the FLASHLIGHT constant because a gesture has no panel item to
                // pass.
                mController.refreshFlashlight(ACTION.FLASHLIGHT, true);
                break;
            case ACTION.NOTIFICATION_KEY:
                popupTouch.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case ACTION.RECENT_KEY:
                popupTouch.dismiss();
                mController.getHomePressController().openRecentApp();
                break;
            case ACTION.APP_DRAWER_KEY:
                popupTouch.dismiss();
                Intent intentAppDrawer = new Intent(EasyTouchService.this, AllAppActivity.class);
                intentAppDrawer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentAppDrawer.putExtra("lauch_app", true);
                startActivity(intentAppDrawer);
                break;
            case ACTION.SCREENSHOT_KEY:
                popupTouch.dismiss();
                Intent intentScreenshot = new Intent(EasyTouchService.this, ScreenShotActivity.class);
                intentScreenshot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentScreenshot);
                break;
            case ACTION.BACK_ACTION_KEY:
                popupTouch.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case ACTION.POWER_KEY:
                popupTouch.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            case ACTION.CAMERA_KEY:
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case ACTION.HIDE_BUTTON_KEY: // hide icon to notification
                // Removes both overlays and releases the flashlight, then reuses id 101 so the
                // hidden notification replaces the running one; tapping it opens ShowIconActivity.
                destroyView();
                mFloatingView.hidenIconToNotification();
                startForeground(101,
                            notificationHide);
                break;
            case ACTION.SHOW_PANEL_KEY:
                showPopup();
                break;
        }
    }

    /**
     * Builds an ongoing, minimum-priority notification with a custom layout: the boost area always
     * opens PhoneBoostActivity, while the main area opens MainActivity in the running variant and
     * ShowIconActivity in the hidden one.
     */
    private Notification getNotification(boolean isRunning) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The main and show pending intents both use request code 0, but their target activities
        // differ, so they stay separate PendingIntents.
        PendingIntent pendingIntentMain = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        Intent showIntent = new Intent(this, ShowIconActivity.class);
        showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntentShow = PendingIntent.getActivity(this, 0,
                showIntent, 0);

        Intent intentBoost = new Intent(EasyTouchService.this, PhoneBoostActivity.class);
        PendingIntent pendingIntentBoost = PendingIntent.getActivity(EasyTouchService.this, 0,
                intentBoost, PendingIntent.FLAG_UPDATE_CURRENT);

        // The large icon is the launcher image scaled to a chathead_size square without filtering.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_panorama_fish_eye_white_24dp)
                .setPriority(Notification.PRIORITY_MIN)
                .setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_laucher),
                        (int) getResources().getDimension(R.dimen.chathead_size),
                        (int) getResources().getDimension(R.dimen.chathead_size), false))
                .setOngoing(true);
        if (isRunning) {
            builder.setContentTitle(getResources().getString(R.string.app_name) + " is running")
                    .setTicker(getResources().getString(R.string.app_name) + " is running")
                    .setContentText("Notification keeps app always run properly");
        } else {
            builder.setContentTitle(getResources().getString(R.string.app_name) + " in here")
                    .setContentText("Click here back to screen")
                    .setTicker(getResources().getString(R.string.app_name) + " in here");
        }

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
        contentView.setOnClickPendingIntent(R.id.notification_layout_boost_container, pendingIntentBoost);
        if (isRunning) {
            contentView.setOnClickPendingIntent(R.id.notification_layout_main_container, pendingIntentMain);
            contentView.setTextViewText(R.id.notification_layout_tv_first, getResources().getString(R.string.app_name));
            contentView.setTextViewText(R.id.notification_layout_tv_second, "Touch to open");
        } else {
            contentView.setOnClickPendingIntent(R.id.notification_layout_main_container, pendingIntentShow);
            contentView.setTextViewText(R.id.notification_layout_tv_first, getResources().getString(R.string.app_name) + " in here");
            contentView.setTextViewText(R.id.notification_layout_tv_second, "Tap here back to screen");
        }

        Notification notification = builder.build();

        // Set after build, so the custom layout replaces the standard content view that the
        // builder's title and text describe.
        notification.contentView = contentView;
        return notification;
    }

    public Controller getController() {
        return mController;
    }

    public int getDisplayAnim() {
        return displayAnim;
    }

    /**
     * Panel tap handler used when the caller passes the item directly; the item view is expected
     * to be a LinearLayout with the icon frame first and the label second. Unlike the grid
     * listener, it also handles BRIGHT_KEY and CAMERA_KEY.
     */
    public void handleActionClick(View view, ActionItem actionItem, int position) {
        if (actionItem == null) {
            return;
        }
        switch (actionItem.getAction()) {
            case ACTION.HOME_KEY:
                popupTouch.dismiss();
                mController.getHomePressController().handleHomePress();
                break;
            case ACTION.BACK_ACTION_KEY:
                popupTouch.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                break;
            case ACTION.LOCK_KEY:
                popupTouch.dismiss();
                new LockScreenController(EasyTouchService.this).handleClickLockScreen();
                break;
            case ACTION.CLEAN_RAM_KEY:
                if (ClearRamController.isOptimized()) {
                    popupTouch.dismiss();
                } else {
                    FrameLayout imgCleanRamContainer = (FrameLayout) ((LinearLayout) view).getChildAt(0);
                    rocketAnimationListener.setView(
                            EasyTouchService.this,
                            (ImageView) imgCleanRamContainer.getChildAt(0),
                            (TextView) ((LinearLayout) view).getChildAt(1),
                            popupTouch);
                    imgCleanRamContainer.startAnimation(action_animation);
                }
                mController.getClearRamController().cleanRam(false);
                break;
            case ACTION.AIRPLANE_KEY:
                popupTouch.dismiss();
                mController.getAirPlaneModeController().gotoAirplaneSetting();
                break;
            case ACTION.BLUETOOTH_KEY:
                mController.refreshBluetooth(actionItem, false);
                mController.getBlueToothController()
                        .setBluetooth(actionItem.isChecked());
                break;
            case ACTION.FLASHLIGHT_KEY:
                if (mController.getFlashlightController().isFlashOn()) {
                    mController.getFlashlightController().setFlashlight(false);
                } else {
                    mController.getFlashlightController().setFlashlight(true);
                }
                mController.refreshFlashlight(actionItem, false);
                break;
            case ACTION.LAUNCH_APP:
                popupTouch.dismiss();
                mController.getLauchAppController().launchApp(actionItem.getPackageName());
                break;
            case ACTION.LOCATION_KEY:
                popupTouch.dismiss();
                mController.getLocationController().gotoLocationSetting();
                break;
            case ACTION.ROTE_KEY:
                mController.refreshRotate(actionItem, false);
                mController.getRotateController().setRotateSetting(actionItem.isChecked());
                break;
            case ACTION.WIFI_KEY:
                mController.refreshWifi(actionItem, false);
                mController.getWifiController().setWifi(actionItem.isChecked());
                break;
            case ACTION.MOBILE_DATA_KEY:
                popupTouch.dismiss();
                mController.gotoMobileDataSetting();
                break;
            case ACTION.SETTING_KEY:
                popupTouch.setIndexSetting(position);
                popupTouch.setListViewDisplay(PopupTouch.TYPE_SETTING, false, position);
                break;
            case ACTION.BACK_SETTING_KEY:
                popupTouch.setListViewDisplay(PopupTouch.TYPE_MAIN, false, position);
                break;
            case ACTION.FAVOR_KEY:
                popupTouch.setIndexFavor(position);
                popupTouch.setListViewDisplay(PopupTouch.TYPE_FAVOR, false, position);
                break;
            case ACTION.BACK_FAVOR_KEY:
                popupTouch.setListViewDisplay(PopupTouch.TYPE_MAIN, false, position);
                break;
            case ACTION.ADD_APP_KEY:
                popupTouch.dismiss();
                Intent intentApp = new Intent(EasyTouchService.this, AllAppActivity.class);
                intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentApp.putExtra("pos", position);
                startActivity(intentApp);
                break;
            case ACTION.SCREENSHOT_KEY:
                popupTouch.dismiss();
                Intent intentScreenshot = new Intent(EasyTouchService.this, ScreenShotActivity.class);
                intentScreenshot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentScreenshot);
                break;
            case ACTION.NOTIFICATION_KEY:
                popupTouch.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
                break;
            case ACTION.RECENT_KEY:
                popupTouch.dismiss();
                mController.getHomePressController().openRecentApp();
                break;
            case ACTION.APP_DRAWER_KEY:
                popupTouch.dismiss();
                Intent intentAppDrawer = new Intent(EasyTouchService.this, AllAppActivity.class);
                intentAppDrawer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentAppDrawer.putExtra("lauch_app", true);
                startActivity(intentAppDrawer);
                break;
            case ACTION.POWER_KEY:
                popupTouch.dismiss();
                performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
                break;
            case ACTION.VOLUME_UP_KEY:
                mController.getSoundModeController().volumeUp();
                break;
            case ACTION.VOLUME_DOWN_KEY:
                mController.getSoundModeController().volumeDown();
                break;
            case ACTION.SOUND_KEY: // sound settings
                // The sliders are filled with current volumes before the sound page is shown.
                refreshSound();
                popupTouch.setIndexSound(position);
                popupTouch.setListViewDisplay(PopupTouch.TYPE_SOUND, false, position);
                break;
            case ACTION.BRIGHT_KEY: {
                    // The brightness controller switches the mode and returns the new state as an
                    // int, which becomes the item's checked state; refreshAll then copies it to
                    // equal items in the main and settings lists.
                    int isBright = mController.getBrightnessController().switchBrighness();
                    actionItem.setChecked(isBright);
                    refreshAll(actionItem);
                break;
            }
            case ACTION.SOUND_MODE_KEY:
                mController.getSoundModeController().changeSoundMode();
                mController.refreshSoundMode(actionItem);
                break;
            case ACTION.CAMERA_KEY:
                popupTouch.dismiss();
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

        }
    }


    /**
     * Long-press handler used with the item passed in directly. An emptied slot keeps its
     * container, so a long press on it hands in null, as a tap does to handleActionClick.
     */
    public void handleActionLongClick(View view, ActionItem currentAction, int position) {
        if (currentAction == null) {
            return;
        }

        switch (currentAction.getAction()) {
            case ACTION.HOME_KEY: {
                popupTouch.dismiss();
                mController.getHomePressController().openRecentApp();
                break;
            }
            case ACTION.MOBILE_DATA_KEY:
                popupTouch.dismiss();
                mController.gotoMobileDataSetting();
                break;
            case ACTION.ROTE_KEY:
                popupTouch.dismiss();
                mController.getBrightnessController().gotoBrightnessSetting();
                break;
            case ACTION.SETTING_KEY:
                popupTouch.dismiss();
                mController.gotoSetting();
                break;
            case ACTION.WIFI_KEY:
                popupTouch.dismiss();
                mController.getWifiController().gotoWifiSetting();
                break;
            case ACTION.LOCATION_KEY:
                popupTouch.dismiss();
                mController.getLocationController().gotoLocationSetting();
                break;
            case ACTION.BLUETOOTH_KEY:
                popupTouch.dismiss();
                mController.getBlueToothController().gotoBluetoothSetting();
                break;
            case ACTION.AIRPLANE_KEY:
                popupTouch.dismiss();
                mController.getAirPlaneModeController().gotoAirplaneSetting();
                break;
            case ACTION.BRIGHT_KEY:
                popupTouch.dismiss();
                mController.getBrightnessController().gotoBrightnessSetting();
                break;
            case ACTION.VOLUME_UP_KEY:
                mController.getSoundModeController().volumeMax();
                break;
            case ACTION.VOLUME_DOWN_KEY:
                mController.getSoundModeController().volumeMute();
                break;
            case ACTION.LAUNCH_APP:
                // position must be the slot's index in the favourites list; the slot becomes the
                // ADD_APP placeholder and the list is saved.
                actionListFavor.remove(position);
                actionListFavor.add(position, ACTION.ADD_APP);
                popupTouch.refreshListViewFavor();
                popupTouch.setListViewDisplay(PopupTouch.TYPE_FAVOR, true, -1);
                mApp.saveList("list_favor", actionListFavor);
                break;

        }

    }




}
