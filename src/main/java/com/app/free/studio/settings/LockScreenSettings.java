/*
 * Builds and runs the lock screen's main settings screen. It fills a list of rows from saved
 * preferences and remembers where each row holding a changing value sits. Row taps are routed by
 * their visible text to other screens, system settings or one shared dialog. Preference changes
 * made here or on other screens come back through the change listener, which rewrites the matching
 * row or starts and stops KeyguardService. The notification row tracks access state through the
 * listener service when LockScreenPrefs reports it supported, otherwise through an accessibility
 * component check and a content observer.
 */
package com.app.free.studio.settings;

import static com.app.free.studio.navigation.CornerStyle.RECT;
import static com.app.free.studio.navigation.CornerStyle.ROUND_CORNER_BOTTOM;
import static com.app.free.studio.navigation.CornerStyle.ROUND_CORNER_FULL;
import static com.app.free.studio.navigation.CornerStyle.ROUND_CORNER_TOP;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.AppActions;
import com.app.free.studio.lockscreen.DevicePolicy;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockApplication;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.BooleanPreference;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;
import com.app.free.studio.notifycation.NotificationAccessHelper;
import com.app.free.studio.notifycation.NotificationListenerServiceImp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import app.ui.list.model.SettingsItem;

import java.util.ArrayList;

/**
 * One object serves three listener roles: it is the preferences listener, the click handler for
 * the title, OK and Cancel views, and the list's row handler.
 */
public class LockScreenSettings extends Activity implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Starts empty and gets the network operator name in onCreate; it is the fallback value for
	 * the operator name dialog.
	 */
	private String operatorName = "";
	private Dialog dialog;
	private EditText editText;
	/**
	 * Set by showDialog to the preference key the edit dialog writes, then read by the OK branch
	 * of onClick to decide where the typed text goes.
	 */
	private String editKey = "";
	private TextView messageView;
	private String widgetText;
	private TextView okButton, cancelButton;
	protected InterstitialAd interstitialAd;
	/**
	 * Chosen once in onCreate and read by onResume, onDestroy, refreshNotificationItem and
	 * onItemClick, so one instance never switches detection mode.
	 */
	private boolean useListenerService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!LockScreenPrefs.isAppValid(this)) {
			this.finish();
		}
		setContentView(R.layout.settings);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(LockScreenPrefs.getString(this, "key_device_name",
				getString(R.string.app_name)));
		// Written on every creation of the screen, whatever its earlier value.
		LockScreenPrefs.putBoolean(this, "key_lock_home", true);

		// Only before KitKat, and only while high priority is off, key_hidh is set to true; the
		// inner check skips the write when it is already true.
		if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() < android.os.Build.VERSION_CODES.KITKAT) {
			if (!LockScreenPrefs.getBoolean(this, "key_high_priority", false)) {
				if (!LockScreenPrefs.getBoolean(this, "key_hidh", false)) {
					LockScreenPrefs.putBoolean(this, "key_hidh", true);
				}
			}
		}

		AppActions.initialize(this);

		ListView listView = (ListView) findViewById(R.id.list);

		findViewById(R.id.title).setOnClickListener(this);

		SharedPreferences prefs = LockScreenPrefs.getPreferences(this);
		// Must stay paired with the unregister call in onDestroy, since the preferences object
		// holds this activity as a listener until then.
		prefs.registerOnSharedPreferenceChangeListener(this);

		int unlockSoundStyle = LockScreenPrefs.getUnlockSound(this);
		// The style values are read before the list is built because each one indexes a string
		// array to give its row's value text.
		slideStyle = LockScreenPrefs.getSlideStyle(this);
		unlockAnimStyle = LockScreenPrefs.getUnlockAnimationStyle(this);
		securityStyle = LockScreenPrefs.getSecurityType(this);
		widgetText = LockScreenPrefs.getWidgetName(this);

		// Row order here fixes the adapter positions; each index field is taken from list.size() -
		// 1 right after its row is added, so onSharedPreferenceChanged can find that row later.
		ArrayList<SettingsItem> list = new ArrayList<SettingsItem>();
		CornerStyle flag = ROUND_CORNER_TOP;

		// Rows are told apart on tap by their title text, not their position, so reordering rows
		// does not break onItemClick.
		list.add(new SettingsItem(null, flag, R.string.pre_lock_title, -1));

		// key_show_more decides where the more_app row appears: here near the top when true, or as
		// the last row (below) when false, so exactly one such row is added.
		if (LockScreenPrefs.getBoolean(this, "key_show_more", false)) {
			list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
					R.string.more_app, -1));
		}
		list.add(new SettingsItem(
				new BooleanPreference("key_enable_screen", true),
				RECT, R.string.enable_screen_title, -1));

		list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
				R.string.system_lock, -1));
		list.add(new SettingsItem(new BooleanPreference("key_high_priority",
				false), RECT, R.string.high_priority, -1));
		list.add(new SettingsItem(new BooleanPreference(
				"key_enable_animation", true), RECT, R.string.live_animation,
				-1));

		// slideStyle is used directly as an array index, so a stored style past the end of
		// slide_style would throw here.
		String[] slideStyles = getResources().getStringArray(R.array.slide_style);
		list.add(new SettingsItem(null, flag, R.string.slide_style,
				slideStyles[slideStyle]));
		slideStyleIndex = list.size() - 1;
		list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
				R.string.replace_wallpaper, -1));
		list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
				R.string.customer_color, -1));

		list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
				R.string.text_font, -1));
		list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
				R.string.text_size, -1));
		list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM, R.string.display,
				-1));

		// In listener mode a live service instance means access is on; otherwise the accessibility
		// component is queried.
		useListenerService = LockScreenPrefs.isNotificationListenerSupported();
		if (useListenerService) {
			notificationOn = NotificationListenerServiceImp.getInstance() != null;
		} else {
			notificationOn = NotificationAccessHelper.isServiceEnabled(
					notificationComponent, LockScreenSettings.this);
		}
		list.add(new SettingsItem(null, ROUND_CORNER_FULL,
				R.string.notification, notificationOn ? R.string.notification_on
						: R.string.notification_off));
		notificationIndex = list.size() - 1;

		list.add(new SettingsItem(null, RECT, R.string.notification_center, -1));

		list.add(new SettingsItem(null, RECT, R.string.widget, widgetText));
		widgetIndex = list.size() - 1;

		list.add(new SettingsItem(null, RECT, R.string.lock_text, -1));
		list.add(new SettingsItem(null, RECT, R.string.operator_name, -1));
		list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
				R.string.device_name, -1));

		list.add(new SettingsItem(new BooleanPreference("enable_vibtate", true),
				ROUND_CORNER_TOP, R.string.enable_vibrator, -1));

		String[] ringName = getResources().getStringArray(R.array.unlock_sound);
		// Stored sounds above ringResIds.length (10) show the fixed name "Ring_11"; for example
		// style 11 shows "Ring_11", while style 3 shows ringName[3].
		String soundName = unlockSoundStyle > ringResIds.length ? "Ring_11"
				: ringName[unlockSoundStyle];
		list.add(new SettingsItem(null, ROUND_CORNER_FULL,
				R.string.title_unlock_sound_setings, soundName));
		unlockSoundIndex = list.size() - 1;

		String[] unLock_animation = getResources().getStringArray(
				R.array.unlock_animation);
		list.add(new SettingsItem(null, ROUND_CORNER_TOP,
				R.string.unlock_animation, unLock_animation[unlockAnimStyle]));
		unlockAnimIndex = list.size() - 1;

		String[] security_settings = getResources().getStringArray(
				R.array.security_settings);
		list.add(new SettingsItem(null, RECT,
				R.string.security_settings_title, security_settings[securityStyle]));
		securityIndex = list.size() - 1;

		list.add(new SettingsItem(new BooleanPreference(
				"key_pattern_insivible", true), RECT,
				R.string.pattern_invisible, -1));
		// The stored time format is replaced with the current system format before its switch row
		// is built, so the row starts out matching the system.
		LockScreenPrefs.putBoolean(this, "key_time_format",
				LockScreenPrefs.is24HourFormat(this));

		list.add(new SettingsItem(new BooleanPreference(
				"key_time_format",
				LockScreenPrefs.is24HourFormat(this)), ROUND_CORNER_TOP, R.string.time_format_title,
				-1));

		if (LockScreenPrefs.getBoolean(this, "key_show_more", false)) {

			// The full screen row needs both key_show_more and KitKat or later.
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= android.os.Build.VERSION_CODES.KITKAT)

			{
				list.add(new SettingsItem(new BooleanPreference(
						"key_full_screen", false),
						ROUND_CORNER_TOP, R.string.fullscreen, -1));
			}
		}
		list.add(new SettingsItem(null, ROUND_CORNER_TOP, R.string.more, -1));

		list.add(new SettingsItem(null, ROUND_CORNER_TOP, R.string.share_to, -1));
		list.add(new SettingsItem(null, RECT, R.string.rate_this, -1));

		if (!LockScreenPrefs.getBoolean(this, "key_show_more",
				false)) {
			list.add(new SettingsItem(null, ROUND_CORNER_BOTTOM,
					R.string.more_app, -1));
		}

		SettingsAdapter adapter = new SettingsAdapter(list, this);

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);

		// getSystemService can return null on devices without telephony, so operatorName then
		// stays empty.
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (manager != null) {
			operatorName = manager.getNetworkOperatorName();
		}
		// Restarts the lock service on each visit while the lock is enabled.
		if (LockScreenPrefs.isLockEnabled(this)) {
			this.startService(new Intent(this, KeyguardService.class));
		}

		if (LockScreenPrefs.isAdEnabled(this)) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			interstitialAd.setAdListener(new AdLoadListener(this));
			interstitialAd.loadAd(adRequest);
		}

		LockApplication.trackScreen(this, LockScreenSettings.class.getName());
		// The content observer is only used in fallback mode; onDestroy checks the same flag
		// before unregistering it.
		if (!useListenerService) {
			notificationListener.register(getContentResolver());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			SharedPreferences prefs = LockScreenPrefs.getPreferences(this);
			// Runs once: every key in the comma separated defaultNotifyKeys is turned on, then
			// key_init_notification_new marks the work done so later resumes skip it.
			if (!prefs.getBoolean("key_init_notification_new", false)) {
				SharedPreferences.Editor editor = prefs.edit();
				String[] notifyKeys = LockScreenPrefs.defaultNotifyKeys.split(",");
				for (int i = 0; i < notifyKeys.length; i++) {
					editor.putBoolean(notifyKeys[i], true);
				}
				editor.putBoolean("key_init_notification_new", true);
				editor.commit();
			}
			// The user may come back from system notification settings with access changed, so the
			// row is refreshed when the live state differs from the shown one.
			if (useListenerService) {
				boolean listen = NotificationListenerServiceImp.getInstance() != null;
				if (notificationOn != listen) {
					refreshNotificationItem();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// A dialog left showing would leak its window once the activity is gone.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			SharedPreferences settings = LockScreenPrefs.getPreferences(this);
			settings.unregisterOnSharedPreferenceChangeListener(this);
			dialog = null;

			// When the lock was turned off, the system keyguard is restored only if
			// LockScreenPrefs says it needs a reset.
			if (!LockScreenPrefs.isLockEnabled(this)) {
				if (LockScreenPrefs.needsKeyguardReset(this)) {
					LockScreenPrefs.resetKeyguard(this);
				}
			}
			if (!useListenerService) {
				notificationListener.unregister(getContentResolver());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One dialog is built lazily on the first call and reused after. Its title picks one of three
	 * modes: rate prompt, high priority warning, or text edit. dialogMessageRes records the mode
	 * so onClick can tell OK and Cancel apart, because the same two buttons serve every mode.
	 */
	final synchronized void showDialog(final String title) {
		try {
			if (dialog == null) {
				dialog = new Dialog(this, R.style.IPhoneDialog);
				View dialogView = this.getLayoutInflater().inflate(
						R.layout.customer_dialog, null);
				editText = (EditText) dialogView.findViewById(R.id.edit_text);
				messageView = (TextView) dialogView.findViewById(R.id.message);
				dialog.setContentView(dialogView);
				okButton = (TextView) dialogView.findViewById(R.id.ok);
				cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
				okButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);

				dialog.getWindow().setWindowAnimations(
						R.style.IPhoneAlertDialogWindowAnim);
			}

			// A call while the dialog is already visible changes nothing, so a second tap cannot
			// reconfigure it mid use.
			if (!dialog.isShowing()) {
				if (title.equals(getString(R.string.dlg_rate_title))) {
					editText.setVisibility(View.GONE);
					dialogMessageRes = R.string.dlg_msg;
					messageView.setText(dialogMessageRes);
					messageView.setVisibility(View.VISIBLE);
					okButton.setText(R.string.dlg_button_rate);
					cancelButton.setText(R.string.dlg_button_latter);
					dialog.setCancelable(true);

				} else if (title.equals(getString(R.string.high_priority))) {
					// Not cancelable, so the user must press OK or Cancel, and each of them clears
					// highPriorityPending.
					dialogMessageRes = R.string.dlg_msg_high_priority;
					messageView.setText(dialogMessageRes);
					messageView.setVisibility(View.VISIBLE);
					editText.setVisibility(View.GONE);
					okButton.setText(R.string.ok);
					cancelButton.setText(R.string.cancel);
					dialog.setCancelable(false);
				} else {
					// Edit mode shares dlg_msg with rate mode; the two are told apart later by
					// whether messageView is visible.
					dialogMessageRes = R.string.dlg_msg;
					editText.setVisibility(View.VISIBLE);
					messageView.setVisibility(View.GONE);
					okButton.setText(R.string.ok);
					cancelButton.setText(R.string.cancel);
					dialog.setCancelable(true);
				}
				String value = "";
				SharedPreferences prefs = LockScreenPrefs.getPreferences(this);
				// An empty stored device name falls back to the app name, the same value the
				// screen title shows in onCreate.
				if (getString(R.string.device_name).equals(title)) {
					value = prefs.getString("key_device_name",
							getString(R.string.app_name));
					editKey = "key_device_name";

					if ("".equals(value)) {
						value = getString(R.string.app_name);
					}

				} else if (getString(R.string.operator_name).equals(title)) {
					value = prefs.getString("key_operator_name",
							operatorName);
					// A stored empty operator name is shown as the live network operator name
					// instead.
					if ("".equals(value)) {
						value = operatorName;
					}
					editKey = "key_operator_name";
				} else if (getString(R.string.lock_text).equals(title)) {
					value = prefs.getString("key_lock_text",
							getString(LockScreenPrefs.getDefaultLockTextRes(this)));
					editKey = "key_lock_text";
				}

				// The text is set even in the rate and warning modes, where the field is hidden.
				editText.setText(value);
				((TextView) dialog.findViewById(R.id.title)).setText(title);
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int securityStyle = 0;

	/**
	 * Marks the current dialog mode for onClick; dlg_msg_high_priority means the warning, dlg_msg
	 * means rate or edit.
	 */
	private int dialogMessageRes = R.string.dlg_msg;
	/**
	 * Guards against posting the high priority runnable twice while its dialog is pending; OK and
	 * Cancel clear it.
	 */
	private boolean highPriorityPending = false;

	private int unlockAnimStyle;
	/**
	 * Its length, 10, is the bound for the unlock sound name check in onCreate and
	 * onSharedPreferenceChanged.
	 */
	public static final int[] ringResIds = { R.raw.ring_01, R.raw.ring_02,
			R.raw.ring_03, R.raw.ring_04, R.raw.ring_05, R.raw.ring_06,
			R.raw.ring_07, R.raw.ring_08, R.raw.ring_09, R.raw.ring_10 };
	/**
	 * Used only in fallback mode to ask whether this app's notification service component has
	 * access.
	 */
	private final ComponentName notificationComponent = new ComponentName(
			"com.app.free.studio.firefly.locker",
			"com.app.free.studio.notifycation.NotificationService");
	private boolean notificationOn;
	/**
	 * These index fields hold adapter positions saved while building the list; they are valid only
	 * for the row order made in onCreate.
	 */
	private int slideStyleIndex;

	private int unlockSoundIndex;

	private int notificationIndex;

	private int widgetIndex;

	private int securityIndex;

	private int unlockAnimIndex;
	/**
	 * for high priority
	 */
	private Handler uiHandler = new Handler();

	Handler delayHandler = new Handler();
	Runnable notificationRunnable = new SettingsRefreshRunnable(this);

	/**
	 * Posted 300 ms after high priority is switched on.
	 */
	private Runnable highPriorityRunnable = new HighPriorityRunnable(this);

	/**
	 * Built with uiHandler, so its callbacks arrive on the main thread; it is registered only in
	 * fallback mode.
	 */
	private final com.app.free.studio.notifycation.SettingsObserver notificationListener = new SettingsObserver(
			this, uiHandler);

	/**
	 * Reads the current access state the same way onCreate does, and touches the list only when it
	 * differs from notificationOn. The row object at notificationIndex is changed in place and
	 * notifyDataSetChanged redraws it.
	 */
	final void refreshNotificationItem() {
		boolean newValue;
		if (useListenerService) {
			newValue = NotificationListenerServiceImp.getInstance() != null;
		} else {
			newValue = NotificationAccessHelper.isServiceEnabled(
					notificationComponent, LockScreenSettings.this);
		}

		if (notificationOn != newValue) {
			notificationOn = newValue;
			ListView listView = (ListView) findViewById(R.id.list);
			BaseAdapter adapter = ((BaseAdapter) listView.getAdapter());
			int newRes = newValue ? R.string.notification_on
					: R.string.notification_off;

			SettingsItem item = ((SettingsItem) adapter
					.getItem(notificationIndex));
			item.valueRes = newRes;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String text = ((TextView) view.findViewById(R.id.textValue)).getText()
				.toString();
		if (getString(R.string.pre_lock_title).equals(text)) {
			Intent i = new Intent(this, KeyguardService.class);
			i.putExtra("extra_preview", true);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startService(i);
		} else if (getString(R.string.system_lock).equals(text)) {
			try {
				Intent intent = new Intent();
				intent.setAction(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (getResources().getString(R.string.security_settings_title)
				.equals(text)) {
			Class clz = SecuritySettings.class;
			// Security type 0, 1 and 2 open the settings, password check and pattern check
			// screens; any other value keeps SecuritySettings.
			switch (LockScreenPrefs.getSecurityType(this)) {
			case 0:
				clz = SecuritySettings.class;
				break;
			case 1:
				clz = PasswordVerify.class;
				break;
			case 2:
				clz = PatternVerify.class;
				break;
			}
			LockScreenPrefs.openActivity(this, clz, false);
		} else if (getString(R.string.lock_style_select).equals(text)) {
			LockScreenPrefs.openActivity(this, LockStyleSelect.class, false);
		} else if (getString(R.string.slide_style).equals(text)) {

			LockScreenPrefs.openActivity(this, SlideStyleSelect.class, false);
		} else if (getString(R.string.title_unlock_sound_setings).equals(text)) {
			LockScreenPrefs.openActivity(this, UnlockSoundSettings.class, false);
		} else if (getString(R.string.unlock_animation).equals(text)) {
			LockScreenPrefs.openActivity(this, UnlockAnimaton.class, false);
		} else if (getString(R.string.notification_center).equals(text)) {
			LockScreenPrefs.openActivity(this, NotificationCenter.class, false);
		} else if (getString(R.string.widget).equals(text)) {
			LockScreenPrefs.openActivity(this, WidgetSettings.class, false);
		} else if (getResources().getString(R.string.share_to).equals(text)) {
			AppActions.shareApp(this);
		} else if (getResources().getString(R.string.rate_this).equals(text)) {
			LockScreenPrefs.putBoolean(this, "key_rate", true);
			AppActions.rateApp(this);
		} else if (getResources().getString(R.string.more_app).equals(text)) {
			LockScreenPrefs.openActivity(this, MoreAppSettings.class, false);
		} else if (getString(R.string.replace_wallpaper).equals(text)) {
			LockScreenPrefs.openActivity(this, WallpaperSetings.class, false);
		} else if (getString(R.string.customer_color).equals(text)) {
			LockScreenPrefs.openActivity(this, ColorSettings.class, false);
		} else if (getString(R.string.text_size).equals(text)) {
			LockScreenPrefs.openActivity(this, TextSizeSettings.class, false);
		} else if ((getString(R.string.text_font).equals(text))) {
			LockScreenPrefs.openActivity(this, TextFontSelect.class, false);
		} else if (getString(R.string.notification).equals(text)) {
			// Access is granted on a different system screen for each detection mode: notification
			// access or accessibility.
			if (useListenerService) {
				NotificationAccessHelper
						.openNotificationSettings(LockScreenSettings.this);
			} else {
				NotificationAccessHelper
						.openAccessibilitySettings(LockScreenSettings.this);
			}
		} else if (getString(R.string.display).equals(text)) {
			LockScreenPrefs.openActivity(this, DisplaySettings.class, false);
		} else if (getString(R.string.more).equals(text)) {
			LockScreenPrefs.openActivity(this, MoreSettings.class, false);
		} else {
			showDialog(text);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ok:
			// Checks run in order: rate mode first, then the high priority warning, then saving
			// edited text.
			dialog.dismiss();
			highPriorityPending = false;
			// Only rate mode labels OK with dlg_button_rate, so the clicked button's text
			// identifies that mode.
			String text = ((TextView) v).getText().toString();

			if (text.equals(getString(R.string.dlg_button_rate))) {
				LockScreenPrefs.putBoolean(this, "key_rate", true);
				AppActions.rateApp(this);
				finish();
				return;
			}
			// Confirming the warning sends the FOREGROUND action to KeyguardService; the
			// preference itself stays on.
			if (dialogMessageRes == R.string.dlg_msg_high_priority) {
				Intent intent = new Intent(
						"com.app.free.studio.FOREGROUND");
				intent.setClass(this, KeyguardService.class);
				startService(intent);
				return;
			}
			// Non-empty input is stored under editKey; empty input stores a per-key default
			// instead.
			if (!"".equals(editText.getText().toString())) {
				LockScreenPrefs.putString(this, editKey, editText.getText()
						.toString());

				// The screen title shows the device name, so it is updated at once instead of
				// waiting for onCreate.
				if ("key_device_name".equals(editKey)) {
					TextView view = (TextView) findViewById(R.id.title);
					view.setText(editText.getText().toString());
				}
			} else {

				String defaultText = "";
				if ("key_lock_text".equals(editKey)) {
					defaultText = getString(LockScreenPrefs
							.getDefaultLockTextRes(LockScreenSettings.this));
				} else if ("key_device_name".equals(editKey)) {
					// An empty device name stores the device_name string, not the app name used
					// when prefilling.
					defaultText = getString(R.string.device_name);
				} else if ("key_operator_name".equals(editKey)) {
					defaultText = operatorName;
				}
				LockScreenPrefs.putString(this, editKey, defaultText);
			}
			break;
		case R.id.cancel:
			dialog.dismiss();
			highPriorityPending = false;
			// Declining the warning turns the preference back off and redraws the list so the
			// switch shows unchecked.
			if (dialogMessageRes == R.string.dlg_msg_high_priority) {
				LockScreenPrefs.putBoolean(this, "key_high_priority",
						false);
				ListView listView = (ListView) findViewById(R.id.list);
				BaseAdapter adapter = ((BaseAdapter) listView.getAdapter());
				adapter.notifyDataSetChanged();
				return;
			}

			// Rate mode is dlg_msg with the message visible. That case has no break, so control
			// falls into the title case below and finishes the activity; edit mode returns and the
			// screen stays open.
			if (dialogMessageRes == R.string.dlg_msg
					&& messageView.getVisibility() == View.VISIBLE) {
				// declining the rate dialog closes the settings
			} else {
				return;
			}
		case R.id.title:
			// Tapping the title closes the screen.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		ListView listView = (ListView) findViewById(R.id.list);
		BaseAdapter adapter = ((BaseAdapter) listView.getAdapter());
		// A password or pattern change can change the security type, so the security row text is
		// recomputed.
		if (key.equals("key_password")
				|| key.equals("lock_pattern")) {

			securityStyle = LockScreenPrefs.getSecurityType(this);
			String[] security_settings = getResources().getStringArray(
					R.array.security_settings);

			String replace = security_settings[securityStyle];
			SettingsItem item = (SettingsItem) (adapter
					.getItem(securityIndex));
			item.valueText = replace;
			adapter.notifyDataSetChanged();

			return;
		}

		if (key.equals("key_ios_style")) {

			int lock_style = LockScreenPrefs.getLockStyle(this);
			String[] lock = getResources().getStringArray(R.array.lock_style);

			String replace = lock[lock_style];
			// The lock style name goes into row 0, the preview row.
			SettingsItem item = (SettingsItem) (adapter.getItem(0));
			item.valueText = replace;
			adapter.notifyDataSetChanged();

		} else if (key.equals("key_slide_stye")) {

			slideStyle = LockScreenPrefs.getSlideStyle(this);
			String[] slide_style = getResources().getStringArray(
					R.array.slide_style);
			String replace = slide_style[slideStyle];
			SettingsItem item = (SettingsItem) (adapter
					.getItem(slideStyleIndex));
			item.valueText = replace;
			adapter.notifyDataSetChanged();

		} else if (key.equals("key_unlokc_sound")) {

			int unlockSoundStyle = LockScreenPrefs.getUnlockSound(this);
			String[] ringName = getResources().getStringArray(
					R.array.unlock_sound);

			// The same fallback rule as onCreate: styles above 10 show "Ring_11".
			String soundName = unlockSoundStyle > ringResIds.length ? "Ring_11"
					: ringName[unlockSoundStyle];
			SettingsItem item = (SettingsItem) (adapter
					.getItem(unlockSoundIndex));
			item.valueText = soundName;
			adapter.notifyDataSetChanged();

		} else if (key.equals("key_unlock_animation_style")) {
			unlockAnimStyle = LockScreenPrefs.getUnlockAnimationStyle(this);

			String[] unLock_animation = getResources().getStringArray(
					R.array.unlock_animation);
			SettingsItem item = (SettingsItem) (adapter
					.getItem(unlockAnimIndex));
			item.valueText = unLock_animation[unlockAnimStyle];
			adapter.notifyDataSetChanged();

		} else if (key.equals("key_widget_name")) {

			SettingsItem item = (SettingsItem) (adapter
					.getItem(widgetIndex));
			item.valueText = LockScreenPrefs.getWidgetName(this);
			adapter.notifyDataSetChanged();

		} else if (key.equals("key_time_format")) {

			boolean isChecked = prefs.getBoolean(
					"key_time_format",
					LockScreenPrefs.is24HourFormat(this));
			// The switch state is copied to the system TIME_12_24 setting as "24" or "12".
			Settings.System.putString(getContentResolver(),
					Settings.System.TIME_12_24, isChecked ? "24" : "12");

		} else if (key.equals("key_high_priority")) {
			// Turning it on posts highPriorityRunnable after 300 ms; removeCallbacks first drops
			// any earlier posting, and highPriorityPending blocks more postings until the dialog
			// is answered.
			if (LockScreenPrefs.getBoolean(this,
					"key_high_priority", false)) {
				if (!highPriorityPending) {
					highPriorityPending = true;
					uiHandler.removeCallbacks(highPriorityRunnable);
					uiHandler.postDelayed(highPriorityRunnable, 300);
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(this, KeyguardService.class);
				// Turning it off sends BACKGROUND on KitKat and later, FOREGROUND before KitKat.
				if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= android.os.Build.VERSION_CODES.KITKAT) {
					intent.setAction("com.app.free.studio.BACKGROUND");
				} else {
					intent.setAction("com.app.free.studio.FOREGROUND");
				}
				this.startService(intent);
			}

		} else if (key.equals("key_enable_screen")) {
			Intent intent = new Intent();
			intent.setClass(this, KeyguardService.class);
			// Disabling the lock stops the service and, when a screen timeout is set, drops this
			// app's device admin if it is active.
			if (!LockScreenPrefs.getBoolean(this,
					"key_enable_screen", true)) {
				this.stopService(intent);

				if (LockScreenPrefs.getScreenTimeOut(this) > 0) {
					DevicePolicyManager policyManager = (DevicePolicyManager) this
							.getSystemService(Context.DEVICE_POLICY_SERVICE);
					ComponentName admin = new ComponentName(this,
							DevicePolicy.class);

					if (policyManager.isAdminActive(admin)) {
						policyManager.removeActiveAdmin(admin);
					}
				}
			} else {

				this.startService(intent);
			}

		}
	}

	@Override
	public void onBackPressed() {
		try {
			if (!LockScreenPrefs.getBoolean(this, "key_rate",
					false)) {
				if (LockScreenPrefs.getBoolean(this, "key_first_running", true)) {
					LockScreenPrefs.putBoolean(this, "key_first_running", false);
					super.onBackPressed();
				} else {
					showDialog(getString(R.string.dlg_rate_title));
				}
			} else {
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.onBackPressed();
		}
	}

	/**
	 * Read in onCreate as the index for the slide style row text, and reread whenever
	 * key_slide_stye changes.
	 */
	private int slideStyle = 0;

}
