/*
 * Wraps one shared default SharedPreferences instance in static getters and setters, and every
 * write is committed synchronously. It also names the keys and defaults that the lock screen and
 * settings screens read. Any method that takes a Context binds the instance on first use, so init
 * only needs calling to bind early. The rest are small helpers for views, files, intents and
 * system services that several screens share.
 */
package com.app.free.studio.lockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.navigation.BooleanPreference;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.settings.LockScreenSettings;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.ui.list.model.SettingsItem;

/**
 * The app's preferences and the small helpers its screens share. Stored choices are indices into
 * their string arrays.
 */
public final class LockScreenPrefs {
	/** The 24-hour clock pattern used when the custom time format is on. */
	public static final String CUSTOM_TIME_FORMAT = "HH:mm";

	/** Packages whose notifications are allowed after the first run; each name is its own key. */
	public static final String defaultNotifyKeys = "com.android.mms,com.android.phone,com.android.email,com.google.android.gm,com.whatsapp";

	/** Broadcast actions that pause a shown lock until the app they start leaves the top. */
	public static final String pauseActions = "com.android.deskclock.ALARM_ALERT,com.android.alarmclock.ALARM_ALERT";

	/** Delay in milliseconds for each row of R.array.lock_screen_time. */
	private static final int[] SCREEN_OFF_DELAYS = { 0, 5000, 30000, 60000 };

	/**
	 * Shared by every helper; null until the first init.
	 */
	private static SharedPreferences preferences;

	private LockScreenPrefs() {
	}

	/**
	 * Binds the helpers to the application's preferences.
	 */
	public static void init(Context context) {
		// getApplicationContext keeps the static field from holding a short-lived activity.
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static SharedPreferences getPreferences(Context context) {
		// Lazy binding lets any caller skip init.
		if (preferences == null) {
			init(context);
		}
		return preferences;
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes before it returns; its success result is dropped, here and in the other
		// setters.
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static float getFloatPref(Context context, String key, float defaultValue) {
		return getPreferences(context).getFloat(key, defaultValue);
	}

	public static void setFloatPref(Context context, String key, float value) {
		getPreferences(context).edit().putFloat(key, value).commit();
	}

	/**
	 * Starts cls with the push-left transition, and finishes the caller when finish is true.
	 */
	public static void openActivity(Activity activity, Class cls, boolean finish) {
		activity.startActivity(new Intent(activity, cls));
		// overridePendingTransition must follow startActivity directly to apply to that
		// transition.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (finish) {
			activity.finish();
		}
	}

	public static int getLockStyle(Context context) {
		// Keys are read exactly as spelled here, so any new reader or writer must use the same
		// spelling.
		return getInt(context, "key_ios_style", 0);
	}

	public static int getSlideStyle(Context context) {
		return getInt(context, "key_slide_stye", 0);
	}

	/** 0 is no sound, 1 to 10 the built-in rings, and above that the picked ringtone. */
	public static int getUnlockSound(Context context) {
		return getInt(context, "key_unlokc_sound", 0);
	}

	public static int getUnlockAnimationStyle(Context context) {
		return getInt(context, "key_unlock_animation_style", 0);
	}

	public static int getLockScreenTime(Context context) {
		return getInt(context, "key_lock_screen_time", 0);
	}

	/** Above 0, the screen time-out needs the device admin. */
	public static int getScreenTimeOut(Context context) {
		// LockManagerView uses this as an index into its time-out table: 1 gives 10 seconds, and 0
		// gives none.
		return getInt(context, "key_screen_time_out", 0);
	}

	public static int getWidgetId(Context context) {
		return getInt(context, "key_widget_id", 0);
	}

	public static String getWidgetName(Context context) {
		return getString(context, "key_widget_name", "");
	}

	/**
	 * 1 when a PIN is set, 2 when a pattern is set, else 0.
	 */
	public static int getSecurityType(Context context) {
		// The PIN is checked first, so when both keys hold values this returns 1.
		if (!"".equals(getString(context, "key_password", ""))) {
			return 1;
		}
		if (!"".equals(getString(context, "lock_pattern", ""))) {
			return 2;
		}
		return 0;
	}

	public static boolean isLockEnabled(Context context) {
		// Defaults to true, so the lock stays on until it is switched off.
		return getBoolean(context, "key_enable_screen", true);
	}

	/** Whether the foreground notification keeps the lock service running. */
	public static boolean isNotificationEnabled(Context context) {
		return getBoolean(context, "key_high_priority", false);
	}

	public static boolean is24HourFormat(Context context) {
		// Follows the device's 12 or 24 hour system setting.
		return DateFormat.is24HourFormat(context);
	}

	public static boolean isCustomFormat(Context context) {
		// Falls back to the system 24-hour setting until the switch has been stored.
		return getBoolean(context, "key_time_format", is24HourFormat(context));
	}

	public static void applyDateFormat(String format, TextView view) {
		view.setText(DateFormat.format(format, System.currentTimeMillis()));
	}

	/**
	 * Scales the view's text size by the float stored under key.
	 */
	public static void applyTextSize(Context context, TextView view, String key, float defaultScale) {
		// Multiplies the current size, so calls compound: 40 px with a stored 1.5 becomes 60 px,
		// and a second call makes it 90 px. Call it once per view.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * getFloatPref(context, key, defaultScale));
	}

	/** Milliseconds between screen-off and the lock, for the chosen lock-screen time. */
	public static int getScreenOffDelay(Context context) {
		int index = getLockScreenTime(context);
		// Example: index 2 gives 30000; an index outside 0 to 3, such as a stored 7, gives 0.
		return index >= 0 && index < SCREEN_OFF_DELAYS.length ? SCREEN_OFF_DELAYS[index] : 0;
	}

	public static int getDefaultLockTextRes(Context context) {
		// context is not read; every caller gets the same resource.
		return R.string.slide_to_unlock;
	}

	/** The app runs under its own package name. */
	public static boolean isAppValid(Context context) {
		return "com.app.free.studio.firefly.locker".equals(context.getPackageName());
	}

	/** The app's signing certificate as text, or "" when it cannot be read. */
	public static String getSignature(Context context) {
		try {
			// toCharsString gives the hex form; any failure, including an empty signature list,
			// lands in the catch.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
					.toCharsString();
		} catch (Exception e) {
			return "";
		}
	}

	/** Ads are asked for only while the device is online. */
	public static boolean isAdEnabled(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network.
		return info != null && info.isConnected();
	}

	/**
	 * The foreground notification: the app's icon and name, opening the settings.
	 */
	public static Notification createNotification(Context context) {
		// Request code 0 and the same target make repeated calls match one PendingIntent.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, LockScreenSettings.class),
				PendingIntent.FLAG_IMMUTABLE);
		return new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.app_name)).setContentIntent(open).setOngoing(true).build();
	}

	/** Set while the lock has replaced the system keyguard (key_lock_home). */
	public static boolean needsKeyguardReset(Context context) {
		return getBoolean(context, "key_lock_home", false);
	}

	/** Hands the screen back to the system keyguard. */
	public static void resetKeyguard(Context context) {
		((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("LockScreen").reenableKeyguard();
		// Clearing the flag makes needsKeyguardReset false until key_lock_home is set again.
		putBoolean(context, "key_lock_home", false);
	}

	public static boolean isNotificationListenerSupported() {
		// NotificationListenerService arrived in API 18, JELLY_BEAN_MR2.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	}

	public static boolean isLowEndDevice(Context context) {
		// The memory class is the per-app heap limit in megabytes; anything below 64 counts as low
		// end.
		return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() < 64;
	}

	/** Decodes an image from the assets, or null when it cannot be read. */
	public static Bitmap loadBitmap(Context context, String asset) {
		try {
			InputStream in = context.getAssets().open(asset);
			try {
				// decodeStream returns null for data it cannot decode, and the finally closes the
				// stream in every case.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The path of a file in the app's external files folder, or its private one. */
	public static String getFilePath(Context context, String name) {
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir is null when shared storage is unavailable, so the internal files
		// folder is used.
		return new File(dir != null ? dir : context.getFilesDir(), name).getAbsolutePath();
	}

	public static String newFileName() {
		// Names are unique per millisecond only; two calls in the same millisecond give the same
		// name.
		return "wallpaper_" + System.currentTimeMillis() + ".png";
	}

	/** Asks the crop activity for a width x height image written to output. */
	public static void putCropExtras(Intent intent, Uri output, int width, int height) {
		intent.putExtra("crop", "true");
		// The crop activity that handles the intent reads these extras. Aspect and output use the
		// same numbers, so a 1080 by 1920 request asks for that ratio at that size.
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
	}

	/** Each package's switch is stored under its package name. */
	public static boolean isNotificationAllowed(Context context, String packageName, boolean defaultValue) {
		// Uses the same key as the BooleanPreference built in getNotificationItems, so the
		// settings switch and this check read one value.
		return getBoolean(context, packageName, defaultValue);
	}

	/**
	 * One row per launchable app, sorted by name, each with the switch of its package.
	 */
	public static ArrayList<SettingsItem> getNotificationItems(Context context) {
		PackageManager manager = context.getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = manager.queryIntentActivities(launcher, 0);
		// DisplayNameComparator sorts by each activity's label.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(manager));
		ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();
		HashSet<String> listed = new HashSet<String>();
		for (ResolveInfo app : apps) {
			String packageName = app.activityInfo.packageName;
			// An app with several launcher activities appears once, under its first label in
			// sorted order.
			if (!listed.add(packageName)) {
				continue;
			}
			// The icon is left null for NotificationAdapter.refresh to load. valueRes -1 makes the
			// row show valueText, which is null here.
			items.add(new SettingsItem(new BooleanPreference(packageName, false), CornerStyle.RECT,
					app.loadLabel(manager).toString(), -1, (Drawable) null, packageName));
		}
		return items;
	}

	/** The colour the pattern grid is drawn in. */
	public static int getPatternStyle(Context context) {
		// Stored as a colour int; white until one is chosen.
		return getInt(context, "key_pin_pattern_color", Color.WHITE);
	}
}
