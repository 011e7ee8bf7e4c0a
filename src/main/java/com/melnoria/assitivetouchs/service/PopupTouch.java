/*
 * Shows a full-screen, transparent system-alert dialog with three menu pages (main with 6 slots,
 * setting with 7, favor with 9) and a sound page. Each slot shows the ActionItem at the same index
 * in that page's list. Clicks and long presses on a slot are matched back to its index by resource
 * id, and the item goes to the owning EasyTouchService. Page changes go through
 * setListViewDisplay, which keeps the shown page in mCurrentType and the previous one in mLastType
 * so the back methods can return to it. The index setters supply the index those transitions hand
 * to ViewAnimationUtil.
 */
package com.melnoria.assitivetouchs.service;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnoria.assitivetouchs.EasyTouchApplication;
import com.melnoria.assitivetouchs.R;
import com.melnoria.assitivetouchs.animation.ViewAnimationUtil;
import com.melnoria.assitivetouchs.constant.ACTION;
import com.melnoria.assitivetouchs.datamodel.ActionItem;

import java.util.ArrayList;

public class PopupTouch extends Dialog implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	public static final int TYPE_MAIN = 1;
	public static final int TYPE_SETTING = 2;
	public static final int TYPE_FAVOR = 3;
	public static final int TYPE_BRIGHTNESS = 4;
	public static final int TYPE_SOUND = 5;
	public static final String ATTR_ID = "id";
	private static final int MAXIMUM_BACKLIGHT = 255;
	private static final int MINIMUM_BACKLIGHT = 0;
	private View vBackground;
	private SeekBar sbSoundAlarm;
	private SeekBar sbSoundCall;
	private SeekBar sbSoundMedia;
	private SeekBar sbSoundRingtone;
	/**
	 * Slot views per page, indexed from 0, where slot i is found by the names menu_sub_(i+1),
	 * menu_sub_(i+1)_container and menu_tv_(i+1). The array lengths set the slot counts that
	 * onClick, initView and setListViewData loop over.
	 */
	private ImageView[] arrImageViewsFavor = new ImageView[9];
	private ImageView[] arrImageViewsMain = new ImageView[6];
	private ImageView[] arrImageViewsSetting = new ImageView[7];
	private LinearLayout[] arrLinearLayoutFavor = new LinearLayout[9];
	private LinearLayout[] arrLinearLayoutMain = new LinearLayout[6];
	private LinearLayout[] arrLinearLayoutSetting = new LinearLayout[7];

	private TextView[] arrTextViewsFavor = new TextView[9];
	private TextView[] arrTextViewsMain = new TextView[6];
	private TextView[] arrTextViewsSetting = new TextView[7];
	/**
	 * Copy of the list behind the menu page last chosen in setListViewDisplay; it is refilled on
	 * each switch to a menu page and left as it was for the sound page.
	 */
	private ArrayList<ActionItem> mActionListCurrent = new ArrayList<ActionItem>(
			9);
	/**
	 * These initial lists are replaced by the constructor arguments, and refreshAfterAdd replaces
	 * them again.
	 */
	private ArrayList<ActionItem> mActionListFavor = new ArrayList<ActionItem>(
			9);
	private ArrayList<ActionItem> mActionListMain = new ArrayList<ActionItem>(
			6);
	private ArrayList<ActionItem> mActionListSetting = new ArrayList<ActionItem>(
			7);
	/**
	 * mCurrentType is the page on screen and picks which list a click is resolved against;
	 * mLastType is the page before the latest setListViewDisplay call, used by the back methods.
	 */
	private int mCurrentType = TYPE_MAIN;
	private int mLastType = TYPE_MAIN;
	private boolean mAutomaticBrightAvailable;
	private int mOldBrightAutomatic;
	private int mOldBrightness;
	private int mOldScreenTimeout;

	private RelativeLayout rlMainPopup, rlSettingPopup, rlFavorPopup;
	private RelativeLayout rlSoundPopup;
	private  FrameLayout ads_box_container, background_dismiss;
	private EasyTouchService mContext;
	/**
	 * Index arguments handed to ViewAnimationUtil for the favor, setting, sound and brightness
	 * transitions; each stays 0 until its setter is called.
	 */
	private int indexFavor, indexSetting, indexSound, indexBrightness;
	/**
	 * One shared instance serves every slot on all three pages.
	 */
	private View.OnLongClickListener onLongClickListener = new MenuLongClickListener();
	public PopupTouch(Context context, ArrayList<ActionItem> mActionListMain,
			ArrayList<ActionItem> mActionListSetting,
			ArrayList<ActionItem> mActionListFavor) {

		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// The context must be an EasyTouchService or this cast throws ClassCastException; slot
		// clicks are forwarded to it.
		this.mContext = (EasyTouchService) context;
		this.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	  
		   this.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		

		setContentView(R.layout.main_popup_ios);
		// TYPE_SYSTEM_ALERT places the dialog above other apps, which needs the overlay
		// permission; clearing FLAG_DIM_BEHIND keeps the screen behind from darkening.
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(true);
		
		vBackground = findViewById(R.id.main_popup_gv_background);
		// The lists are stored before initView, because its closing setListViewData calls read
		// them by index.
		this.mActionListMain = mActionListMain;
		this.mActionListSetting = mActionListSetting;
		this.mActionListFavor = mActionListFavor;
		// The page containers must be found before initView, which looks up every slot inside
		// them.
		rlMainPopup = (RelativeLayout) findViewById(R.id.popup_main_container);
		rlSettingPopup = (RelativeLayout) findViewById(R.id.popup_setting_container);
		rlFavorPopup = (RelativeLayout) findViewById(R.id.popup_favor_container);
		// Its sliders are bound by EasyTouchService.initSound.
		rlSoundPopup = (RelativeLayout) findViewById(R.id.popup_sound_container);
		findViewById(R.id.main_popup_sound_back).setOnClickListener(this);
		initView(context);
		ads_box_container =
				(FrameLayout) findViewById(R.id.main_popup_ads_box_container);
		background_dismiss = (FrameLayout) findViewById(R.id.main_popup_background_dismiss);

		ads_box_container.setOnClickListener(this);
		background_dismiss.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
	
		// Fixed ids are handled first; any other id belongs to a slot container on one of the menu
		// pages.
		switch (v.getId()) {
			case R.id.main_popup_background_dismiss:
				dismiss();
				break;

			case R.id.main_popup_ads_box_container:
				dismiss();
				break;
			case R.id.main_popup_sound_back:
				backFromSound();
				break;
			default:
				int mPosition = 0;
				// The three pages reuse the same id names, so the id gives only the slot number
				// and mCurrentType picks the list it indexes. Example: menu_sub_3_container on the
				// setting page matches at i = 2 and sends mActionListSetting.get(2). On TYPE_SOUND
				// or TYPE_BRIGHTNESS no case runs and the click is ignored.
				switch (mCurrentType) {
					case TYPE_MAIN:
						for (int i = 0; i < arrImageViewsMain.length; i++) {
							if (v.getId() == mContext
									.getResources()
									.getIdentifier(
											"menu_sub_" + (i + 1)
													+ "_container",
											ATTR_ID,
											mContext.getPackageName())) {
								mPosition = i;
								mContext.handleActionClick(v, mActionListMain
										.get(mPosition), mPosition);
								return;
							}
						}
						// Reached only when no slot id matched, in which case position 0 is used.
						mContext.handleActionClick(v,
								mActionListMain.get(mPosition), mPosition);
						break;
					case TYPE_SETTING:
						for (int i = 0; i < arrImageViewsSetting.length; i++) {
							if (v.getId() == mContext
									.getResources()
									.getIdentifier(
											"menu_sub_" + (i + 1)
													+ "_container",
											ATTR_ID,
											mContext.getPackageName())) {
								mPosition = i;
								mContext.handleActionClick(v,
										mActionListSetting.get(mPosition),
										mPosition);
								return;
							}
						}
						mContext.handleActionClick(v,
								mActionListSetting.get(mPosition), mPosition);
						break;
					case TYPE_FAVOR:
						for (int i = 0; i < arrImageViewsFavor.length; i++) {
							if (v.getId() == mContext
									.getResources()
									.getIdentifier(
											"menu_sub_" + (i + 1)
													+ "_container",
											ATTR_ID,
											mContext.getPackageName())) {
								mPosition = i;
								mContext.handleActionClick(v,
										mActionListFavor.get(mPosition),
										mPosition);
								return;
							}
						}
						mContext.handleActionClick(v,
								mActionListFavor.get(mPosition), mPosition);
						break;
				}
		}
	}

	/**
	 * These ViewPager callbacks hold no logic.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

	}

	/**
	 * Does nothing; rebinding goes through setListViewData.
	 */
	public void refreshAdapter() {

	}

	/**
	 * Each start command reloads the service's lists; the pages take them and are bound again.
	 */
	public void refreshAfterAdd() {
		// Takes the application's current lists and rebinds all three pages; mActionListCurrent is
		// not refilled until the next page switch.
		EasyTouchApplication app = (EasyTouchApplication) mContext.getApplicationContext();
		mActionListMain = app.getActionListMain();
		mActionListSetting = app.getActionListSetting();
		mActionListFavor = app.getActionListFavor();
		setListViewData(TYPE_MAIN);
		setListViewData(TYPE_SETTING);
		setListViewData(TYPE_FAVOR);
	}

	@Override
	public void show() {
		super.show();
	}

	public View getGvBackground() {
		return vBackground;
	}

	/**
	 * Long-press counterpart of onClick: it matches the slot by id the same way and passes the
	 * item to handleActionLongClick.
	 */
	class MenuLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			int mPosition = 0;
			// Only the page shown handles it: the matched slot returns at once (each listener sits
			// on a slot container, so one always matches).
			switch (mCurrentType) {
				case TYPE_MAIN:
					for (int i = 0; i < arrImageViewsMain.length; i++) {
						if (v.getId() == mContext
								.getResources()
								.getIdentifier(
										"menu_sub_" + (i + 1) + "_container",
										ATTR_ID, mContext.getPackageName())) {
							mPosition = i;
							mContext.handleActionLongClick(v,
									mActionListMain.get(mPosition), mPosition);
							return true;
						}
					}
					mContext.handleActionLongClick(v,
							mActionListMain.get(mPosition), mPosition);
				case TYPE_SETTING:
					for (int i = 0; i < arrImageViewsSetting.length; i++) {
						if (v.getId() == mContext
								.getResources()
								.getIdentifier(
										"menu_sub_" + (i + 1) + "_container",
										ATTR_ID, mContext.getPackageName())) {
							mPosition = i;
							mContext.handleActionLongClick(v,
									mActionListSetting.get(mPosition), mPosition);
							return true;
						}
					}
					mContext.handleActionLongClick(v,
							mActionListSetting.get(mPosition), mPosition);
				case TYPE_FAVOR:
					for (int i = 0; i < arrImageViewsFavor.length; i++) {
						if (v.getId() == mContext
								.getResources()
								.getIdentifier(
										"menu_sub_" + (i + 1) + "_container",
										ATTR_ID, mContext.getPackageName())) {
							mPosition = i;
							mContext.handleActionLongClick(v,
									mActionListFavor.get(mPosition), mPosition);
							return true;
						}
					}
					mContext.handleActionLongClick(v,
							mActionListFavor.get(mPosition), mPosition);
			}
			// Returning true consumes the long press, so the view's click listener does not also
			// fire.
			return true;
		}
	}

	/**
	 * Each setter stores the index later passed to the matching transition in setListViewDisplay,
	 * backFromSound or backFromBrightness.
	 */
	public void setIndexFavor(int index) {
		this.indexFavor = index;
	}

	public void setIndexSetting(int index) {
		this.indexSetting = index;
	}

	public void setIndexSound(int index) {
		this.indexSound = index;
	}

	public void setIndexBrightness(int index) {
		this.indexBrightness = index;
	}

	public void setListViewDisplay(int type, boolean isShow, int index) {
		// Recorded before the switch: after main then sound, mLastType is TYPE_MAIN, so
		// backFromSound returns to the main page.
		mLastType = mCurrentType;
		// Any change leaves the sound page; TYPE_SOUND below shows it again.
		rlSoundPopup.setVisibility(View.GONE);
		// With isShow true, visibility is swapped at once; with false, the change is animated from
		// the page in mCurrentType. Types without a case, such as TYPE_BRIGHTNESS, only update
		// mLastType and hide the sound page.
		switch (type) {
			case TYPE_SETTING:
				mActionListCurrent.clear();
				mActionListCurrent.addAll(mActionListSetting);

				if (isShow) {
					rlMainPopup.setVisibility(View.GONE);
					rlFavorPopup.setVisibility(View.GONE);
					rlSettingPopup.setVisibility(View.VISIBLE);
				} else {
					// Only a move from the main page is animated; from any other page no container
					// changes, though mCurrentType still becomes TYPE_SETTING.
					if (mCurrentType == TYPE_MAIN) {
						ViewAnimationUtil.setViewScaleIn(rlSettingPopup,
								mContext.getDisplayAnim(), indexSetting);
						rlMainPopup.setVisibility(View.GONE);
					}
				}
				mCurrentType = TYPE_SETTING;

				break;
			case TYPE_MAIN:
				mActionListCurrent.clear();
				mActionListCurrent.addAll(mActionListMain);
				if (isShow) {
					rlMainPopup.setVisibility(View.VISIBLE);
					rlFavorPopup.setVisibility(View.GONE);
					rlSettingPopup.setVisibility(View.GONE);
				} else {
					if (mCurrentType == TYPE_FAVOR) {
						ViewAnimationUtil.setViewScaleOut(rlFavorPopup,
								mContext.getDisplayAnim(), indexFavor);
						// Both calls take the index of the page being left.
						ViewAnimationUtil.setViewBack(rlMainPopup,
								mContext.getDisplayAnim(), indexFavor);
					} else if (mCurrentType == TYPE_SETTING) {
						ViewAnimationUtil.setViewScaleOut(rlSettingPopup,
								mContext.getDisplayAnim(), indexSetting);
						ViewAnimationUtil.setViewBack(rlMainPopup,
								mContext.getDisplayAnim(), indexSetting);
					}
				}
				mCurrentType = TYPE_MAIN;
				break;
			case TYPE_FAVOR:
				mActionListCurrent.clear();
				mActionListCurrent.addAll(mActionListFavor);
				if (isShow) {
					rlMainPopup.setVisibility(View.GONE);
					rlFavorPopup.setVisibility(View.VISIBLE);
					rlSettingPopup.setVisibility(View.GONE);
				} else {
					// Favor opens animated from main or from setting, and the page left is hidden
					// right after the scale-in starts.
					if (mCurrentType == TYPE_MAIN) {
						ViewAnimationUtil.setViewScaleIn(rlFavorPopup,
								mContext.getDisplayAnim(), indexFavor);
						rlMainPopup.setVisibility(View.GONE);
					} else if (mCurrentType == TYPE_SETTING) {
						ViewAnimationUtil.setViewScaleIn(rlFavorPopup,
								mContext.getDisplayAnim(), indexFavor);
						rlSettingPopup.setVisibility(View.GONE);
					}
				}
				mCurrentType = TYPE_FAVOR;
				break;
			case TYPE_SOUND:
				// The sound page ignores isShow and always scales in, using the index passed by
				// the caller rather than a stored one; mActionListCurrent keeps the previous
				// page's items.
				ViewAnimationUtil.setViewScaleIn(rlSoundPopup, mContext.getDisplayAnim(), index);
				rlMainPopup.setVisibility(View.GONE);
				rlSettingPopup.setVisibility(View.GONE);
				rlFavorPopup.setVisibility(View.GONE);
				mCurrentType = TYPE_SOUND;
				break;
		}

	}

	public void backFromBrightness() {
		// Returns with animation, so a container moves only for the transitions setListViewDisplay
		// animates.
		setListViewDisplay(mLastType, false, indexBrightness);
	}

	public void backFromSound() {
		// At once: the animated branches above only go between the three menu pages.
		setListViewDisplay(mLastType, true, indexSound);
	}

	private void setBrightness(int brg) {
		// Writing this system setting needs the WRITE_SETTINGS permission.
		android.provider.Settings.System.putInt(mContext.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS, brg);
	}

	private void initView(Context context) {

		// Each slot's container, icon and label are looked up by name inside that page's
		// container, since the same names repeat on every page.
		for (int i = 0; i < arrImageViewsMain.length; i++) {
			arrLinearLayoutMain[i] = (LinearLayout) rlMainPopup
					.findViewById(context.getResources().getIdentifier(
							"menu_sub_" + (i + 1) + "_container", ATTR_ID,
							context.getPackageName()));
			arrImageViewsMain[i] = (ImageView) rlMainPopup
					.findViewById(context.getResources().getIdentifier(
							"menu_sub_" + (i + 1), ATTR_ID,
							context.getPackageName()));
			arrTextViewsMain[i] = (TextView) rlMainPopup
					.findViewById(context
							.getResources()
							.getIdentifier("menu_tv_" + (i + 1), ATTR_ID,
									context.getPackageName()));
			arrLinearLayoutMain[i].setOnClickListener(this);
			arrLinearLayoutMain[i].setOnLongClickListener(onLongClickListener);
		}

		for (int i = 0; i < arrImageViewsSetting.length; i++) {
			arrLinearLayoutSetting[i] = (LinearLayout) rlSettingPopup
					.findViewById(context.getResources().getIdentifier(
							"menu_sub_" + (i + 1) + "_container", ATTR_ID,
							context.getPackageName()));
			arrImageViewsSetting[i] = (ImageView) rlSettingPopup
					.findViewById(context.getResources().getIdentifier(
							"menu_sub_" + (i + 1), ATTR_ID,
							context.getPackageName()));
			arrLinearLayoutSetting[i].setOnClickListener(this);
			arrLinearLayoutSetting[i]
					.setOnLongClickListener(onLongClickListener);
			// The last setting slot gets no label lookup, so arrTextViewsSetting[6] stays null;
			// setDataForItem checks for that.
			if (i!= arrImageViewsSetting.length -1) {
				arrTextViewsSetting[i] = (TextView) rlSettingPopup
						.findViewById(context
								.getResources()
								.getIdentifier("menu_tv_" + (i + 1), ATTR_ID,
										context.getPackageName()));
			}

		}
		for (int i = 0; i < arrImageViewsFavor.length; i++) {
			arrLinearLayoutFavor[i] = (LinearLayout) rlFavorPopup
					.findViewById(context.getResources().getIdentifier(
							"menu_sub_" + (i + 1) + "_container", ATTR_ID,
							context.getPackageName()));
			arrImageViewsFavor[i] = (ImageView) rlFavorPopup
					.findViewById(context.getResources().getIdentifier(
							"menu_sub_" + (i + 1), ATTR_ID,
							context.getPackageName()));
			arrLinearLayoutFavor[i].setOnClickListener(this);
			arrLinearLayoutFavor[i].setOnLongClickListener(onLongClickListener);
			// Likewise the ninth favor slot keeps a null label.
			if (i != arrTextViewsFavor.length - 1) {
				Log.i("textviewid", "id-->"
						+ context.getResources().getIdentifier(
								"menu_tv_" + (i + 1), ATTR_ID,
								context.getPackageName()));
				arrTextViewsFavor[i] = (TextView) rlFavorPopup
						.findViewById(context.getResources().getIdentifier(
								"menu_tv_" + (i + 1), ATTR_ID,
								context.getPackageName()));
			}
		}
		// Binds the stored lists once all slot views exist.
		setListViewData(TYPE_MAIN);
		setListViewData(TYPE_SETTING);
		setListViewData(TYPE_FAVOR);
	}

	/**
	 * Slot i shows list item i, so each list needs at least as many entries as the page has slots,
	 * or get(i) throws IndexOutOfBoundsException. A null entry hides that slot.
	 */
	public void setListViewData(int type) {

		switch (type) {
			case TYPE_MAIN:
				for (int i = 0; i < arrImageViewsMain.length; i++) {
					setDataForItem(arrImageViewsMain[i], arrTextViewsMain[i],
							mActionListMain.get(i));
				}
				break;
			case TYPE_SETTING:
				for (int i = 0; i < arrImageViewsSetting.length; i++) {
					setDataForItem(arrImageViewsSetting[i],
							arrTextViewsSetting[i], mActionListSetting.get(i));
				}
				break;
			case TYPE_FAVOR:
				for (int i = 0; i < arrImageViewsFavor.length; i++) {
					setDataForItem(arrImageViewsFavor[i], arrTextViewsFavor[i],
							mActionListFavor.get(i));
				}
				break;
		}
	}

	/**
	 * Rebinds the main page as well as the setting page.
	 */
	public void refreshListViewSetting() {
		setListViewData(TYPE_MAIN);
		setListViewData(TYPE_SETTING);
	}

	public void refreshListViewFavor() {
		setListViewData(TYPE_FAVOR);
	}

	public void setDataForItem(ImageView ivIcon, TextView tvName,
			ActionItem actionItem) {
		// A null item hides the icon and the label, leaving the icon's alpha and rotation as they
		// were.
		if (actionItem != null) {
			if (tvName != null) {
				tvName.setText(actionItem.getName());
				// An empty name hides the label; getName() must not return null here.
				if (actionItem.getName().equals("")) {
					tvName.setVisibility(View.GONE);
				} else {
					tvName.setVisibility(View.VISIBLE);
				}
			}
			// Visibility, alpha and rotation are set on every binding because the same views are
			// reused whenever lists change.
			ivIcon.setVisibility(View.VISIBLE);

			ivIcon.setImageDrawable(actionItem.getIcon());
			ivIcon.setAlpha(1f);

			switch (actionItem.getAction()) {
				case ACTION.LOCATION_KEY:
				case ACTION.WIFI_KEY:
				case ACTION.AIRPLANE_KEY:
				case ACTION.BLUETOOTH_KEY:
				case ACTION.FLASHLIGHT_KEY:
					// Toggle keys show at half opacity unless isChecked() is 1.
					if (actionItem.isChecked() != 1) {
						ivIcon.setAlpha(0.5f);

                    } else
						ivIcon.setAlpha(1f);
                    break;

                case ACTION.ROTE_KEY:
					// The level is set, then the image is replaced by a fixed resource. tvName is
					// used without a null check here and in the sound case, so these keys need a
					// slot that has a label.
					ivIcon.setImageLevel(actionItem.isChecked());
					if (actionItem.isChecked() != 1) {
						tvName.setText("Potrait");
						ivIcon.setImageResource(R.drawable.ic_rotation_disable);
					} else {
						tvName.setText("Auto-rotate");
						ivIcon.setImageResource(R.drawable.ic_rotation_enable);
					}
                    break;

                case ACTION.SOUND_MODE_KEY:
                    // The states map as: 0 shows Silent, 1 shows Vibrate, and any other value
                    // shows Normal.
                    if (actionItem.isChecked()== 0){
                        tvName.setText("Silent");
                        ivIcon.setImageResource(R.drawable.ic_notifications_off_white_36dp);


                    }
                    else if (actionItem.isChecked() != 1) {
                        tvName.setText("Normal");
                        ivIcon.setImageResource(R.drawable.ic_notifications_active_white_36dp);

                    } else {
                        tvName.setText("Vibrate");
                        ivIcon.setImageResource(R.drawable.ic_notifications_paused_white_36dp);


                    }
                    break;


                default:
                    ivIcon.setAlpha(1f);
                    break;

                case ACTION.BRIGHT_KEY:

					// Brightness state 0 shows auto, 1 low, 2 medium, and any other value high.
					if (actionItem.isChecked() == 0)
                        ivIcon.setImageResource(R.drawable.ic_brightness_auto);
                  else if (actionItem.isChecked() == 1) {

                        ivIcon.setImageResource(R.drawable.ic_brightness_low);
                    } else if(actionItem.isChecked() == 2)
						ivIcon.setImageResource(R.drawable.ic_brightness_medium);
					else
                        ivIcon.setImageResource(R.drawable.ic_brightness_high);
                    break;
            }
			// The back icon is turned 90 degrees; every other icon is reset to 0 so a slot that
			// once held it is not left turned.
			if (actionItem.getAction() == ACTION.BACK_ACTION_KEY) {
				ivIcon.setRotation(90f);
			} else {
				ivIcon.setRotation(0f);
			}

		} else {
			ivIcon.setVisibility(View.GONE);
			if (tvName != null) {
				tvName.setVisibility(View.GONE);
			}
		}
	}

}
