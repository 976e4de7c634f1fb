package com.app.free.studio.notifycation;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Subclasses are notified when accessibility is switched on or off, or when the list of enabled
 * services changes.
 */
public abstract class SettingsObserver extends ContentObserver {
	public SettingsObserver(Handler handler) {
		super(handler);
	}

	/**
	 * Register a settings content observer.
	 * @param contentResolver The resolver used to access the settings.
	 */
	public final void register(ContentResolver contentResolver) {

		// With false, only these exact URIs are watched and their descendants are not.
		contentResolver.registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ACCESSIBILITY_ENABLED), false, this);
		contentResolver.registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES), false, this);
	}

	/**
	 * Unregister a settings content observer.
	 * @param contentResolver The resolver used to access the settings.
	 */
	public final void unregister(ContentResolver contentResolver) {
		// This one call removes both registrations, since both use this observer.
		contentResolver.unregisterContentObserver(this);
	}
}
