/*
 * Static helpers for checking and requesting the user-granted service permissions.
 * isServiceEnabled reads the secure setting that lists enabled accessibility services, parses it
 * into a set of ComponentNames and reports whether the given one is in it. The two open methods
 * start the system accessibility or notification-listener settings screen from an activity, using
 * one shared Intent each, and apply the app's push-left animation.
 */
package com.app.free.studio.notifycation;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.app.free.studio.firefly.locker.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class NotificationAccessHelper {
	
	/** A pre-instanciated string splitter */
	private static TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
	private static final Intent accessibilitySettingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
	private static final Intent notificationSettingsIntent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
	
	public static boolean isServiceEnabled(ComponentName componentName, Context context) {
		// Get the value of a secure setting.
		String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
		// Parse colon separated settings values to a set.
		Set<ComponentName> services;
		// A missing setting means no service is enabled, so the lookup falls through to an empty
		// set and returns false.
		if (settingValue == null) {
			services = Collections.emptySet();
		} else {
			services = new HashSet<ComponentName>();
			splitter.setString(settingValue);
			ComponentName component;
			while (splitter.hasNext()) {
				// Each colon-separated entry is a flattened component such as "pkg/.Svc". For the
				// value "a/.X:b/.Y" this adds two components, and entries that unflattenFromString
				// cannot parse return null and are skipped.
				if ((component = ComponentName.unflattenFromString(splitter.next())) != null) {
					services.add(component);
				}
			}
		}
		return services != null ? services.contains(componentName) : false;
	}
	
	public static void openAccessibilitySettings(Activity activity) {
		activity.startActivity(accessibilitySettingsIntent);
		// overridePendingTransition has to follow startActivity directly for the system to use
		// these animations for the switch.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	public static void openNotificationSettings(Activity activity) {
		activity.startActivity(notificationSettingsIntent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
