/*
 * Main settings screen of a floating-touch app. onCreate checks a consent flag, requests runtime
 * and overlay permissions, starts EasyTouchService, and wires every settings row to one shared
 * ClickHandler. Rows that wrap a switch only flip that switch, so starting and stopping the
 * service and the lock-screen and lock-delay preferences all run through the checked-change
 * listeners. Overlay permission is granted on a system screen and checked again in
 * onActivityResult before the service starts. A background AsyncTask reads one line of a remote
 * text file, which replaces the static store-link fields and the ad flag. Interstitial ads load
 * and show after many row actions while the device is online.
 */
package com.melnoria.assitivetouchs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.animation.ActivityAnim;
import com.melnoria.assitivetouchs.database.AppPreferencesUtils;
import com.melnoria.assitivetouchs.database.SharedPreferenceUtils;
import com.melnoria.assitivetouchs.datamodel.DialogSelectListener;
import com.melnoria.assitivetouchs.dialog.BackgoundSelectDialog;
import com.melnoria.assitivetouchs.dialog.DeactiveDialog;
import com.melnoria.assitivetouchs.dialog.ExitDialog;
import com.melnoria.assitivetouchs.dialog.IconSelectDialog;
import com.melnoria.assitivetouchs.dialog.NotWorkingDialog;
import com.melnoria.assitivetouchs.dialog.PermissionDialog;
import com.melnoria.assitivetouchs.dialog.UninstallDialog;
import com.melnoria.assitivetouchs.dialog.VipUpgradeDialog;
import com.melnoria.assitivetouchs.service.EasyTouchDeviceAdminReceiver;
import com.melnoria.assitivetouchs.service.EasyTouchService;
import com.melnoria.assitivetouchs.util.AdsUtil;
import com.melnoria.assitivetouchs.util.AppUtils;
import com.melnoria.assitivetouchs.util.ToastUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class MainActivity extends Activity {

	private static final String TAG = "TEST";

	private static final String SKU_PREMIUM = "premium";
	private static final int RC_REQUEST = 10001;

	/**
	 * Request code sent with the batch runtime-permission request in checkPerms and matched in
	 * onRequestPermissionsResult.
	 */
	public static final int PERMISSION_REQ_CODE = 1234;

	private EasyTouchApplication mApp;
	private SwitchCompat btSwitch;
	/**
	 * Static, so every instance in the process shares these link targets; values written by
	 * readLinkTask stay in place for later instances and for the static launch helpers.
	 */
	private static String moreAppPackageName = "com.example.appstudio";
	private static String moreAppPackageNameNew = "Example Studio";
	private static String moreAppPackageNameSub = "com.example.internetspeedmeter";

	/**
	 * Not assigned in this class; setTextFont reads whatever these hold when it runs.
	 */
	public static Typeface type_Roboto_Regular;
	public static Typeface type_Roboto_Medium;
	private RelativeLayout btVip;
	private FrameLayout btUpgrade;
	private boolean isVip;
	/**
	 * Read by updateUi and onBackPressed. It is static, so one value covers every instance.
	 */
	public static boolean mIsPremium;
	private Animation slide_in_left, slide_out_right;

	/**
	 * showFullAd replaces this on each call, and showInterstitial reads the latest one.
	 */
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private int ADS_MAX = 5;
	/**
	 * True only during the 2100 ms window after a premium user's first back press; BackPressReset
	 * clears it.
	 */
	private boolean backPressed = false;
	private int countShowAds = 4;

	/**
	 * One listener serves every clickable row; ClickHandler dispatches on the clicked view's id.
	 */
	View.OnClickListener handleClickEvent = new ClickHandler();
	/**
	 * Set by the main switch listener: true when the switch is turned on, false when it is turned
	 * off.
	 */
	private boolean isStart = true;
	private RelativeLayout rlLockScreen;
	private SwitchCompat btSwitchLockScreen;

	/**
	 * Shared by the main on/off switch and the lock-delay switch; SwitchChangeListener tells them
	 * apart by view id.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new SwitchChangeListener();

	/**
	 * Assigned only in initLockDelay's fingerprint branch. The rows that toggle it get their click
	 * listener in that same branch, so it is set whenever those clicks arrive.
	 */
	private SwitchCompat btSwitchLockDelay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Until the isAccept preference is true, the notice activity is started on every create.
		// startActivity does not block, so the rest of setup still runs beneath it.
		SharedPreferenceUtils pref = SharedPreferenceUtils.getInstance(this);
		boolean isAccept = pref.getBoolean("isAccept", false);

		if (!isAccept) {
			showDeviceAdminNotice();
		}


		// Theme and background settings are read and written through the application object cast
		// here.
		mApp = (EasyTouchApplication) getApplicationContext();
		mApp.setLaunchTime();
		setContentView(R.layout.activity_main);
		// The permission request dialog is asynchronous, so setup goes on without waiting for the
		// answer.
		checkPerms();

		// The interstitial is built only when a network is up; otherwise mFbInterstitialAd stays
		// null.
		if (isOnline()) {
		mFbInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		mFbInterstitialAd.setAdListener(new InterstitialAdListener() {

			public void onInterstitialDisplayed(Ad ad) {

			}

			public void onInterstitialDismissed(Ad ad) {

			}

			public void onError(Ad ad, AdError adError) {
				Log.i("error", "msg-->" + adError.getErrorMessage());

			}

			// The ad is shown as soon as it finishes loading, so it can appear over this screen
			// right after launch.
			public void onAdLoaded(Ad ad) {
				mFbInterstitialAd.show();
			}

			public void onAdClicked(Ad ad) {

			}

			public void onLoggingImpression(Ad ad) {

			}
		});
		mFbInterstitialAd.loadAd();
	}


		// The switch is set to on before its listener is attached, so this does not fire
		// SwitchChangeListener. The service start is done directly below instead.
		btSwitch = (SwitchCompat) findViewById(R.id.main_switch_sw_onoff);
		btSwitch.setChecked(true);

		// Without overlay permission (API 23 and above), checkPermission sends the user to the
		// system screen, and onActivityResult starts the service when they return.
		if (isSystemAlertPermissionGranted(this)) {
			startService();
		} else {
			checkPermission();
		}

		btSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

		// Both helpers use handleClickEvent and onCheckedChangeListener. These are field
		// initializers, so they are already set by the time onCreate runs.
		initLockScreenSwitch();

		initLockDelay();

		// Each row forwards to ClickHandler. A row tied to a switch only flips it, and the
		// switch's own listener does the work.
		RelativeLayout btSwitchContainer = (RelativeLayout) findViewById(R.id.main_switch_container);
		btSwitchContainer.setOnClickListener(handleClickEvent);

		RelativeLayout btInitSetting = (RelativeLayout) findViewById(R.id.main_init_setting_container);
		btInitSetting.setOnClickListener(handleClickEvent);
		RelativeLayout btLayoutSetting = (RelativeLayout) findViewById(R.id.main_layout_setting_container);
		btLayoutSetting.setOnClickListener(handleClickEvent);
		RelativeLayout btBackgroundSetting = (RelativeLayout) findViewById(R.id.main_color_setting_container);
		btBackgroundSetting.setOnClickListener(handleClickEvent);
		RelativeLayout moreApp = (RelativeLayout) findViewById(R.id.main_more_detail_container);
		moreApp.setOnClickListener(handleClickEvent);
		RelativeLayout btIconSetting = (RelativeLayout) findViewById(R.id.main_floating_icon_setting_theme_container);
		btIconSetting.setOnClickListener(handleClickEvent);
		RelativeLayout btDisplaySetting = (RelativeLayout) findViewById(R.id.main_floating_icon_setting_display_container);
		btDisplaySetting.setOnClickListener(handleClickEvent);
		RelativeLayout btGestureSetting = (RelativeLayout) findViewById(R.id.main_floating_icon_setting_gesture_container);
		btGestureSetting.setOnClickListener(handleClickEvent);

		RelativeLayout btRate = (RelativeLayout) findViewById(R.id.main_other_rate_container);
		btRate.setOnClickListener(handleClickEvent);
		RelativeLayout btShare = (RelativeLayout) findViewById(R.id.main_other_share_container);
		btShare.setOnClickListener(handleClickEvent);
		RelativeLayout btUninstall = (RelativeLayout) findViewById(R.id.main_other_uninstall_container);
		btUninstall.setOnClickListener(handleClickEvent);
		RelativeLayout btPolicy = (RelativeLayout) findViewById(R.id.main_other_policy_container);
		btPolicy.setOnClickListener(handleClickEvent);
		FrameLayout mbtMore = (FrameLayout) findViewById(R.id.main_iv_more_container);
		mbtMore.setOnClickListener(handleClickEvent);
		btVip = (RelativeLayout) findViewById(R.id.main_other_vip_container);
		btVip.setOnClickListener(handleClickEvent);
		btUpgrade = (FrameLayout) findViewById(R.id.main_iv_new_container);
		btUpgrade.setOnClickListener(handleClickEvent);

		// Tints and fonts are applied after setContentView because both look their views up by id.
		setIconColor();
		setTextFont();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_out);
		ImageView imgIcon = (ImageView) findViewById(R.id.main_more_detail_theme_iv_icon);
		imgIcon.startAnimation(animation);
		TextView tvNew = (TextView) findViewById(R.id.main_tv_new);
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_shake);
		tvNew.startAnimation(shake);

		// The init-setting row is revealed only for certain device brands; checkAutoStart counts
		// launches and may show NotWorkingDialog.
		checkInitSetting();
		checkAutoStart();
		// Fetches the remote link line off the main thread; onPostExecute then updates the static
		// link fields and the ad flag.
		new readLinkTask().execute();

		// When the app cannot write system settings, the matching system screen is opened too. It
		// can stack on top of screens started earlier in this method.
		if (!AppUtils.checkIsCanWriteSetting(this)) {
			AppUtils.openAndroidPermissionsMenu(this);
		}

	}

	private void showDeviceAdminNotice() {
		startActivity(new Intent(this, DeviceAdminNoticeActivity.class));
	}

	public void checkPerms() {
		// Above API 22, these permissions are granted at runtime. Below it, they come with the
		// install. Overlay drawing is asked for by checkPermission.
		if (android.os.Build.VERSION.SDK_INT > 22) {

			// One denied permission is enough to request the whole perms array; the return
			// prevents a second request in the same call. perms is an instance field set at
			// construction, so it is ready even though it is declared further down.
			for (String perm : perms) {
				if (checkSelfPermission(perm) == PackageManager.PERMISSION_DENIED) {
					requestPermissions(perms, PERMISSION_REQ_CODE);
					return;
				}
			}

		}
	}

	private void initLockScreenSwitch() {

		rlLockScreen = (RelativeLayout) findViewById(R.id.lockscreen_switch_container);

		btSwitchLockScreen = (SwitchCompat) findViewById(R.id.lockscreen_switch_sw_onoff);

		rlLockScreen.setOnClickListener(handleClickEvent);

		// The lock-screen row is hidden while IS_LOCK_SCREEN is true, which is also the default
		// when unset, and shown only when the flag is false.
		if (SharedPreferenceUtils.getInstance(this).getBoolean(
				SettingLockScreenActivity.IS_LOCK_SCREEN, true)) {
			rlLockScreen.setVisibility(View.GONE);
		}else{
			rlLockScreen.setVisibility(View.VISIBLE);
		}

		// This switch gets its own LockScreenChangeListener rather than the shared one.
		btSwitchLockScreen.setOnCheckedChangeListener(new LockScreenChangeListener());
	}


	/**
	 * Headings get the medium face and row labels the regular one. Every id here must exist in
	 * activity_main, otherwise findViewById returns null and the setTypeface call throws.
	 */
	public void setTextFont() {

		TextView tv_new = (TextView) findViewById(R.id.main_tv_new);
		tv_new.setTypeface(type_Roboto_Medium);

		TextView theme_tv_label = (TextView) findViewById(R.id.activity_add_mode_tv_title);
		theme_tv_label.setTypeface(type_Roboto_Medium);

		TextView general_tv_label = (TextView) findViewById(R.id.main_general_label_tv);
		general_tv_label.setTypeface(type_Roboto_Medium);

		TextView panel_tv_label = (TextView) findViewById(R.id.main_panel_label_tv);
		panel_tv_label.setTypeface(type_Roboto_Medium);

		TextView general_icon_label = (TextView) findViewById(R.id.main_floating_icon_setting_label);
		general_icon_label.setTypeface(type_Roboto_Medium);

		TextView other_tv_label = (TextView) findViewById(R.id.main_other_label_tv);
		other_tv_label.setTypeface(type_Roboto_Medium);

		TextView main_more_label = (TextView) findViewById(R.id.main_more_label);
		main_more_label.setTypeface(type_Roboto_Medium);

		TextView tv_theme_tv_first = (TextView) findViewById(R.id.main_switch_tv_first);
		tv_theme_tv_first.setTypeface(type_Roboto_Regular);

		TextView tv_tv_setting_tv_first = (TextView) findViewById(R.id.main_init_setting_tv_first);
		tv_tv_setting_tv_first.setTypeface(type_Roboto_Regular);

		TextView tv_tv_layout_tv_first = (TextView) findViewById(R.id.main_layout_setting_tv_first);
		tv_tv_layout_tv_first.setTypeface(type_Roboto_Regular);

		TextView tv_tv_color_tv_first = (TextView) findViewById(R.id.main_color_setting_tv_first);
		tv_tv_color_tv_first.setTypeface(type_Roboto_Regular);

		TextView tv_tv_theme_tv_first = (TextView) findViewById(R.id.main_floating_icon_setting_theme_tv_first);
		tv_tv_theme_tv_first.setTypeface(type_Roboto_Regular);

		TextView tv_tv_display_tv_first = (TextView) findViewById(R.id.main_floating_icon_setting_display_tv_first);
		tv_tv_display_tv_first.setTypeface(type_Roboto_Regular);

		TextView tv_tv_gesture_tv_first = (TextView) findViewById(R.id.main_floating_icon_setting_gesture_tv_first);
		tv_tv_gesture_tv_first.setTypeface(type_Roboto_Regular);

		TextView tv_tv_vip_tv = (TextView) findViewById(R.id.main_other_vip_tv);
		tv_tv_vip_tv.setTypeface(type_Roboto_Regular);

		TextView tv_tv_rate_tv = (TextView) findViewById(R.id.main_other_rate_tv);
		tv_tv_rate_tv.setTypeface(type_Roboto_Regular);

		TextView tv_tv_share_tv = (TextView) findViewById(R.id.main_other_share_tv);
		tv_tv_share_tv.setTypeface(type_Roboto_Regular);

		TextView tv_tv_uninstall_tv = (TextView) findViewById(R.id.main_other_uninstall_tv);
		tv_tv_uninstall_tv.setTypeface(type_Roboto_Regular);

		TextView tv_tv_more_detail_tv_first = (TextView) findViewById(R.id.main_more_detail_tv_first);
		tv_tv_more_detail_tv_first.setTypeface(type_Roboto_Regular);
	}

	/**
	 * Called after most row actions and after every main-switch change. Each call made while
	 * online starts a fresh interstitial load through showFullAd.
	 */
	private void checkClickShowAds() {
		if (isOnline()) {
			showFullAd();
		}

	}

	/**
	 * Start and stop send an intent to the same service class; only the action string tells them
	 * apart.
	 */
	public void startService() {
		Intent startIntent = new Intent(this, EasyTouchService.class);
		startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
		startService(startIntent);
	}

	public void stopService() {
		Intent startIntent = new Intent(this, EasyTouchService.class);
		startIntent.setAction("com.truiton.foregroundservice.action.stopforeground");
		startService(startIntent);
	}

	class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Switch rows flip their switch rather than acting directly. That fires the
			// checked-change listener, so a row click and a direct switch tap take the same path.
			switch (v.getId()) {
				case R.id.main_switch_container:
				case R.id.main_switch_sw_onoff_container:
					btSwitch.setChecked(!btSwitch.isChecked());
					break;
				case R.id.lockscreen_switch_container:
					btSwitchLockScreen.setChecked(!btSwitchLockScreen.isChecked());
					break;
				// Reached only when initLockDelay took its fingerprint branch, because these two
				// containers get this listener only there; btSwitchLockDelay is therefore set.
				case R.id.main_lock_delay_container:
				case R.id.main_lock_delay_sw_container:
					btSwitchLockDelay.setChecked(!btSwitchLockDelay.isChecked());
					break;
				case R.id.main_init_setting_container:
					// The auto-start settings screen is requested first; GuideLauncher then runs
					// on the main thread one second later, so the guide starts after that request.
					autoStartTip();
					new Handler()
							.postDelayed(new GuideLauncher(), 1000);
					break;
				case R.id.main_color_setting_container:
					// The current background value is passed into the dialog, and the chosen one
					// comes back through BackgroundSelectListener.
					int oldId = mApp.getDisplayBackground();
					Log.d("TEST", "Background Dialog " + oldId);
					new BackgoundSelectDialog(MainActivity.this,
							android.R.style.Theme_Holo_Dialog_NoActionBar, oldId)
							.setDialogSelectListener(
									new BackgroundSelectListener());
					checkClickShowAds();
					break;
				case R.id.main_layout_setting_container:
					startActivity(new Intent(MainActivity.this,
							PanelSettingActivity.class));
					ActivityAnim.slideIn(MainActivity.this);
					checkClickShowAds();
					break;
				case R.id.main_floating_icon_setting_theme_container:
					new IconSelectDialog(MainActivity.this,
							android.R.style.Theme_Holo_Dialog_NoActionBar)
							.setDialogSelectListener(
									new ThemeSelectListener());
					checkClickShowAds();
					break;
				case R.id.main_floating_icon_setting_display_container:
					startActivity(new Intent(MainActivity.this,
							DisplaySettingActivity.class));
					ActivityAnim.slideIn(MainActivity.this);
					checkClickShowAds();
					break;
				case R.id.main_floating_icon_setting_gesture_container:
					startActivity(new Intent(MainActivity.this,
							GestureSettingActivity.class));
					ActivityAnim.slideIn(MainActivity.this);
					checkClickShowAds();
					break;
				case R.id.main_more_detail_container:
					newVersion(MainActivity.this);
					break;
				case R.id.main_iv_more_container:
					// Shares a text with this app's store link, built from getPackageName, through
					// the system chooser.
					Intent i = new Intent();
					i.setAction(Intent.ACTION_SEND);
					i.putExtra(
							Intent.EXTRA_TEXT,
							"#Best touch app \nhttps://play.google.com/store/apps/details?id="
									+ getPackageName());
					i.setType("text/plain");
					startActivity(Intent.createChooser(i, "Share via"));
					ActivityAnim.slideIn(MainActivity.this);
					break;
				case R.id.main_iv_new_container:
					newApps(MainActivity.this);
					break;
				case R.id.main_other_rate_container:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ getPackageName())));
					ActivityAnim.slideIn(MainActivity.this);
					ToastUtils.showToast(MainActivity.this,
							"Thank for your rating and comment :)",
							Toast.LENGTH_LONG);
					break;

				case R.id.main_other_share_container:
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio&hl=en")));
					break;

				case R.id.main_other_uninstall_container:
					new DeactiveDialog(MainActivity.this,
							android.R.style.Theme_Holo_Dialog_NoActionBar);
					checkClickShowAds();
					break;
				case R.id.main_other_policy_container:
					// With no browser installed, startActivity throws ActivityNotFoundException,
					// which is caught and logged, so the click does nothing.
					try {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://apps.example/privacy_policy.html"));
						startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}

					break;
				case R.id.main_other_vip_container:
					new VipUpgradeDialog(MainActivity.this,
							android.R.style.Theme_Holo_Dialog_NoActionBar)
							.show();
					break;
			}

		}

		/**
		 * Saves the chosen position as the theme, then sends the start intent again, or asks for
		 * overlay permission if it is missing.
		 */
		class ThemeSelectListener implements DialogSelectListener {

			@Override
			public void onSelected(int position) {
				mApp.setDisplayTheme(position);
				if (isSystemAlertPermissionGranted(MainActivity.this)) {
					startService();
				} else {
					checkPermission();
				}
			}

		}

		class BackgroundSelectListener implements DialogSelectListener {

			@Override
			public void onSelected(int position) {
				// position indexes mApp.getColorList(), so the color entry is saved, not the
				// index. A position past the end of the list throws.
				mApp.setDisplayBackground(mApp.getColorList()[position]);
				if (isSystemAlertPermissionGranted(MainActivity.this)) {
					startService();
				} else {
					checkPermission();
				}
			}

		}

		/**
		 * FLAG_ACTIVITY_NO_ANIMATION starts the guide without a window transition.
		 */
		class GuideLauncher implements Runnable {
			@Override
			public void run() {
				Intent guideActivity = new Intent(MainActivity.this,
						GuildActivity.class);
				guideActivity
						.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(guideActivity);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
    }

	/**
	 * Without premium, every back press opens ExitDialog and this method does not finish the
	 * activity. With premium, the first press arms backPressed and shows a toast, and a second
	 * press inside 2100 ms finishes the activity. For example, presses at 0 and 1500 ms exit; with
	 * presses at 0 and 2500 ms, BackPressReset has already cleared the flag at 2100 ms, so the
	 * second press only arms it again.
	 */
	@Override
	public void onBackPressed() {
		if (!mIsPremium) {
			new ExitDialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar)
					.show();
		} else {
			if (backPressed) {
				super.onBackPressed();
			} else {
				backPressed = true;
				ToastUtils.showToast(this, "Press back again to exit",
						Toast.LENGTH_SHORT);
				new Handler().postDelayed(new BackPressReset(), 2100);
			}
		}
	}

	class BackPressReset implements Runnable {
		@Override
		public void run() {
			backPressed = false;
		}
	}

	void setWaitScreen(boolean set) {
	}

	/**
	 * For premium, hides the VIP row, the upgrade button, the banner ads and the more-apps card;
	 * otherwise shows the rows and the card.
	 */
	public void updateUi() {
		if (mIsPremium) {
			btVip.setVisibility(View.GONE);
			btUpgrade.clearAnimation();
			btUpgrade.setVisibility(View.GONE);
			AdsUtil.hideAds(this);
			CardView ads = (CardView) findViewById(R.id.card_view_more);
			ads.setVisibility(View.GONE);
		} else {
			btVip.setVisibility(View.VISIBLE);
			btUpgrade.setVisibility(View.VISIBLE);
			CardView ads = (CardView) findViewById(R.id.card_view_more);
			ads.setVisibility(View.VISIBLE);
		}
	}

	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
	}

	/**
	 * Only the overlay request code is handled. On return from the system screen the permission is
	 * checked again: granted starts the service, denied constructs PermissionDialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);

		if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
			if (isSystemAlertPermissionGranted(this)) {
				startService();
			} else {
				new PermissionDialog(this,
						android.R.style.Theme_Holo_Dialog_NoActionBar);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");
	}

	public void loadAds() {
		AdsUtil.loadAdsBanner(this);
	}

	/**
	 * MULTIPLY multiplies the icon_main color into each drawable's pixels, so white areas take the
	 * full tint and transparent areas stay transparent.
	 */
	private void setIconColor() {
		ImageView general_setting_icon = (ImageView) findViewById(R.id.main_switch_icon);
		general_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView init_setting_icon = (ImageView) findViewById(R.id.main_init_setting_icon);
		init_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView layout_setting_icon = (ImageView) findViewById(R.id.main_layout_setting_icon);
		layout_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView background_setting_icon = (ImageView) findViewById(R.id.main_color_setting_icon);
		background_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView theme_setting_icon = (ImageView) findViewById(R.id.main_floating_icon_setting_theme_iv_icon);
		theme_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView disply_setting_icon = (ImageView) findViewById(R.id.main_floating_icon_setting_display_iv_icon);
		disply_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView icon_setting_icon = (ImageView) findViewById(R.id.main_floating_icon_setting_display_iv_icon);
		icon_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView gesture_setting_icon = (ImageView) findViewById(R.id.main_floating_icon_setting_gesture_iv_icon);
		gesture_setting_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView more_detail_icon = (ImageView) findViewById(R.id.main_more_detail_theme_iv_icon);
		more_detail_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView main_other_vip_icon = (ImageView) findViewById(R.id.main_other_vip_icon);
		main_other_vip_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView main_other_rate_icon = (ImageView) findViewById(R.id.main_other_rate_icon);
		main_other_rate_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView main_other_share_icon = (ImageView) findViewById(R.id.main_other_share_icon);
		main_other_share_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView main_other_uninstall_icon = (ImageView) findViewById(R.id.main_other_uninstall_icon);
		main_other_uninstall_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView main_other_lockscreen_icon = (ImageView) findViewById(R.id.lockscreen_switch_icon);
		main_other_lockscreen_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);

		ImageView main_other_policy_icon = (ImageView) findViewById(R.id.main_other_policy_icon);
		main_other_policy_icon.setColorFilter(
				getResources().getColor(R.color.icon_main),
				android.graphics.PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * The developer-page link is fixed here and not taken from readLinkTask. If no app can open
	 * it, startActivity throws before the toast, the exception is swallowed, and nothing is shown.
	 */
	public static void newApps(Activity activity) {
		try {
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio&hl=en");
			Log.i("morlink", "uri==>"+uri);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			ActivityAnim.slideIn(activity);
			ToastUtils.showToast(activity,
					"Try new app & experience the difference",
					Toast.LENGTH_SHORT);
		} catch (ActivityNotFoundException anfe) {
		}
	}

	/**
	 * The store id comes from moreAppPackageNameSub. After readLinkTask has run, that is the third
	 * token of the remote line, or the first token when the line has fewer than three.
	 */
	public static void newAppsSub(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + moreAppPackageNameSub)));
		ActivityAnim.slideIn(activity);
		ToastUtils.showToast(activity,
				"Try new app & experience the difference",
				Toast.LENGTH_SHORT);
	}

	/**
	 * Opens a fixed store listing, plays the slide-in animation, and shows the same toast as
	 * newApps.
	 */
	public static void newVersion(Activity activity) {
		activity.startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.example.assistivetouch2018&hl=en"
						)));
		ActivityAnim.slideIn(activity);
		ToastUtils.showToast(activity,
				"Try new app & experience the difference",
				Toast.LENGTH_SHORT);
	}

	/**
	 * canDrawOverlays exists only from API 23. In this class every call comes after
	 * isSystemAlertPermissionGranted returned false, which cannot happen below 23.
	 */
	@SuppressLint("NewApi")
	public void checkPermission() {
		if (!Settings.canDrawOverlays(this)) {
			Intent myIntent = new Intent(
					Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
					.parse("package:" + getPackageName()));
			// The result comes back to onActivityResult under OVERLAY_PERMISSION_REQ_CODE.
			startActivityForResult(myIntent, OVERLAY_PERMISSION_REQ_CODE);
			ToastUtils.showToast(this,
					this.getString(R.string.str_permission_remind),
					Toast.LENGTH_LONG);
		}
	}

	/**
	 * Below API 23 the overlay permission comes with the install, so true is returned without a
	 * check.
	 */
	@SuppressLint("NewApi")
	public static boolean isSystemAlertPermissionGranted(Context context) {
		boolean result = true;
		if (Build.VERSION.SDK_INT >= 23) {
			result = Settings.canDrawOverlays(context);
		}
		return result;
	}

	/**
	 * Matched in onActivityResult. It has the same value as PERMISSION_REQ_CODE, which does not
	 * clash because runtime-permission results arrive in onRequestPermissionsResult instead.
	 */
	public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

	/**
	 * Requested as one batch by checkPerms.
	 */
	String[] perms = {"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.CAMERA"};

	// Opens the vendor-specific auto-start settings screen
	public void autoStartTip() {
		// Build.BRAND is compared case-insensitively. Only the first matching branch runs, and any
		// other brand gets no screen.
		if (Build.BRAND.equalsIgnoreCase("Xiaomi")) {
			try {
				Intent i = new Intent("miui.intent.action.LICENSE_MANAGER");
				i.setClassName("com.miui.securitycenter",
						"com.miui.permcenter.MainAcitivty");
				// FLAG_ACTIVITY_NEW_TASK places the vendor screen in its own task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					// If the vendor component is missing, startActivity throws, and the general
					// settings screen is opened instead.
					Intent i = new Intent(Settings.ACTION_SETTINGS);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} else if (Build.BRAND.equalsIgnoreCase("Huawei")) {
			try {
				Intent intent = new Intent(
						"huawei.intent.action.HSM_BOOTAPP_MANAGER");
				intent.setPackage("com.huawei.systemmanager");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				try {
					// Fallback: the vendor package's launch intent. It is null when that package
					// is absent, so then nothing starts.
					Intent launchIntent = getPackageManager()
							.getLaunchIntentForPackage(
									"com.huawei.systemmanager");
					if (launchIntent != null) {
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(launchIntent);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else if (Build.BRAND.equalsIgnoreCase("OPPO")) {
			// A failure on this branch is ignored and has no fallback.
			try {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.setClassName("com.oppo.safe", "com.oppo.safe.SecureSafeMainActivity");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
			}
		} else if (Build.BRAND.equalsIgnoreCase("samsung")) {
			try {
				Intent intent = new Intent();
				intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.ram.RamActivity");
				intent.setAction(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception anfe) {
				try {
					// Same fallback as above: launch the vendor package if it is installed,
					// otherwise do nothing.
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm");
					if (launchIntent != null) {
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(launchIntent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void checkInitSetting() {
		// Uses the same brands as autoStartTip, except that one also needs API 21 or higher; on
		// other devices the row keeps its layout visibility.
		if (Build.BRAND.equalsIgnoreCase("Xiaomi")
				|| Build.BRAND.equalsIgnoreCase("Huawei")
				|| Build.BRAND.equalsIgnoreCase("OPPO")
				|| (Build.BRAND.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= 21) ) {

			RelativeLayout btInitSetting = (RelativeLayout) findViewById(R.id.main_init_setting_container);
			btInitSetting.setVisibility(View.VISIBLE);
		}
	}

	private void checkAutoStart() {
		// Worked trace of the stored count: first launch reads 0, shows no dialog and writes 1;
		// the second reads 1, shows the dialog and writes 2; the third reads 2, shows it and
		// writes 3; from then on it reads 3, shows nothing and stops writing. The dialog therefore
		// appears on at most two launches, and only for the listed brands.
		int lauchTime = SharedPreferenceUtils.getInstance(this).getInt(LAUNCH_TIME_KEY, 0);
		if (lauchTime == 1 || lauchTime == 2) {
			if (Build.BRAND.equalsIgnoreCase("Xiaomi")
					|| Build.BRAND.equalsIgnoreCase("Huawei")
					|| Build.BRAND.equalsIgnoreCase("OPPO")
					|| (Build.BRAND.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= 21) ) {
				new NotWorkingDialog(this);
			}
		}
		if (lauchTime <= 2) {
			SharedPreferenceUtils.getInstance(this).setInt(LAUNCH_TIME_KEY, lauchTime + 1);
		}
	}

	/**
	 * Preference key under which readLinkTask saves the ad flag taken from the fourth token.
	 */
	public static String FB_ADS_KEY = "fb_ads";
	/**
	 * Counter key that checkAutoStart reads and advances.
	 */
	public static String LAUNCH_TIME_KEY = "lauch_time";
	/**
	 * Defaults to true and is overwritten by readLinkTask. It is static, so the value holds for
	 * the whole process.
	 */
	public static boolean isFbAds = true;

	// Facebook interstitial ad
	InterstitialAd mFbInterstitialAd;

	/**
	 * A network that is still connecting counts as online; with no active network the result is
	 * false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		boolean isOnline = false;
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			isOnline = true;
		}
		return isOnline;
	}

	/**
	 * Builds and loads a new interstitial on every call. The listener shows it once loading
	 * completes, so it appears after an asynchronous delay, possibly once the user is already on
	 * the screen just opened. Loading is asynchronous, so setting the listener after loadAd still
	 * catches the callbacks.
	 */
	private void showFullAd() {
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				showInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				Log.i("Ads", "onAdFailedToLoad");
			}

			@Override
			public void onAdOpened() {
				Log.i("Ads", "onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				Log.i("Ads", "onAdLeftApplication");
			}

			@Override
			public void onAdClosed() {
				Log.i("Ads", "onAdClosed");
			}
		});
	}

	/**
	 * onAdLoaded calls this, and the isLoaded check keeps show from running on an ad that is not
	 * ready.
	 */
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}


	/**
	 * An active device admin cannot be uninstalled, so admin rights are removed first, and only
	 * then is UninstallDialog constructed.
	 */
	public void deactiveApp() {
		DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		ComponentName compName = new ComponentName(this,
				EasyTouchDeviceAdminReceiver.class);
		devicePolicyManager.removeActiveAdmin(compName);

		new UninstallDialog(this,
				android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	public void uninstallApp() {
		// ACTION_DELETE with this package's URI opens the system uninstall prompt, where the user
		// must confirm.
		Intent uninstall = new Intent(Intent.ACTION_DELETE);
		uninstall.setData(Uri.parse("package:" + getPackageName()));
		startActivity(uninstall);
	}

	/**
	 * Blocking network read, so in this class it runs only from readLinkTask.doInBackground.
	 * Returns the file's first line, or null when the file is empty. Any exception is swallowed,
	 * and query keeps its starting value.
	 */
	public String readLink() {
		String query = "";
		try {
			URL url = new URL("http://apps.example/moreapps_1.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					url.openStream()));
			query = in.readLine();
			in.close();
		} catch (Exception ex) {
		}
		return query;
	}

	private void initLockDelay() {
		// With fingerprint support, the card is shown and the switch starts from the saved value.
		// Without it, the card is hidden and lock delay is forced off in preferences, so an
		// earlier saved value does not stay on.
		if (AppUtils.isFingerprintSupport(this)) {
			findViewById(R.id.card_view_lock_delay).setVisibility(View.VISIBLE);
			boolean lockDelay = AppPreferencesUtils.isLockDelay(this);
			btSwitchLockDelay = (SwitchCompat) findViewById(R.id.main_lock_delay_sw);
			// setChecked runs before the listener is attached, so loading the saved value does not
			// write it back or trigger any listener work.
			btSwitchLockDelay.setChecked(lockDelay);
			btSwitchLockDelay.setOnCheckedChangeListener(onCheckedChangeListener);

			findViewById(R.id.main_lock_delay_container).setOnClickListener(handleClickEvent);
			findViewById(R.id.main_lock_delay_sw_container).setOnClickListener(handleClickEvent);

			ImageView main_other_lockdelay_icon = (ImageView) findViewById(R.id.main_lock_delay_iv_icon);
			main_other_lockdelay_icon.setColorFilter(
					getResources().getColor(R.color.icon_main),
					android.graphics.PorterDuff.Mode.MULTIPLY);
		} else {
			findViewById(R.id.card_view_lock_delay).setVisibility(View.GONE);
			AppPreferencesUtils.setLockDelay(this, false);
		}
	}

	@Override
	public void onRequestPermissionsResult(int permsRequestCode,
										   String[] permissions, int[] grantResults) {
		switch (permsRequestCode) {
			case PERMISSION_REQ_CODE: {
				// An empty results array means the request was interrupted, so nothing is read.
				if (grantResults.length > 0) {
					// The indexes follow the order of perms: storage read, then storage write.
					boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

					// A denial of either one calls checkPerms again, which requests the whole
					// array once more, while the system can still ask (not after don't-ask-again).
					if (!readAccepted && shouldShowRequestPermissionRationale(permissions[0])
							|| !writeAccepted && shouldShowRequestPermissionRationale(permissions[1])) {
						checkPerms();
					}
				}
				break;
			}
		}
	}

	/**
	 * doInBackground runs readLink on a worker thread, and onPostExecute runs on the main thread,
	 * so the static fields are written from the UI thread.
	 */
	class readLinkTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return readLink();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Tokens come from splitting the trimmed line on single spaces. For example, "pkgA
			// pkgB pkgC 1" first sets all three names to pkgA, then moreAppPackageName to pkgB and
			// moreAppPackageNameSub to pkgC, and finally sets isFbAds true and saves it under
			// FB_ADS_KEY. A one-token line leaves all three names equal to that token.
			if (result != null && !result.equalsIgnoreCase("") && result != "") {
				moreAppPackageNameNew = result.trim().split(" ")[0];
				moreAppPackageName = moreAppPackageNameNew;
				moreAppPackageNameSub = moreAppPackageNameNew;

				if (result.trim().split(" ").length > 1) {
					moreAppPackageName = result.trim().split(" ")[1];
				}

				if (result.trim().split(" ").length > 2) {
					moreAppPackageNameSub = result.trim().split(" ")[2];
				}

				if (result.trim().split(" ").length > 3) {
					try {
						// A non-numeric fourth token throws NumberFormatException, which is
						// swallowed, leaving isFbAds and the saved flag unchanged; any number
						// other than 1 turns the flag off.
						int fbAds = Integer.parseInt(result.trim().split(" ")[3]);
						isFbAds = fbAds == 1;
						Log.d("TEST", "XXXXXXX " + isFbAds);
						SharedPreferenceUtils.getInstance(MainActivity.this).setBoolean(FB_ADS_KEY, isFbAds);
					}catch (Exception e){

					}
				}


			}
		}
	}

	class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			switch (view.getId()) {
				// Writes IS_LOCK_SCREEN, the flag initLockScreenSwitch reads, and the
				// AppPreferencesUtils screen-lock value together.
				case R.id.lockscreen_switch_sw_onoff:
					SharedPreferenceUtils.getInstance(MainActivity.this).setBoolean(SettingLockScreenActivity.IS_LOCK_SCREEN, isChecked);
					AppPreferencesUtils.setScreenLock(MainActivity.this, isChecked);
					break;
				case R.id.main_switch_sw_onoff:
					// On turns the service on, or asks for overlay permission first; off sends the
					// stop intent. Every change of this switch, including changes made by row
					// clicks, ends in checkClickShowAds.
					if (isChecked) {
						if (isSystemAlertPermissionGranted(MainActivity.this)) {
							startService();
						} else {
							checkPermission();
						}
						isStart = true;
					} else {
						stopService();
						isStart = false;
					}
					checkClickShowAds();
					break;
				// The switch id exists only on fingerprint devices, where initLockDelay attached
				// this listener.
				case R.id.main_lock_delay_sw:
					AppPreferencesUtils.setLockDelay(MainActivity.this, isChecked);
					break;
			}
		}
	}

	/**
	 * Attached only to the lock-screen switch in initLockScreenSwitch. It keeps the
	 * shared-preference flag that decides that row's visibility and the AppPreferencesUtils
	 * screen-lock value in step.
	 */
	class LockScreenChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton view, boolean isChecked) {
			SharedPreferenceUtils.getInstance(MainActivity.this).setBoolean(SettingLockScreenActivity.IS_LOCK_SCREEN, isChecked);
			AppPreferencesUtils.setScreenLock(MainActivity.this, isChecked);
		}
	}
}
