/*
 * Gives each submitted settings row its app icon from AppIconCache. It then posts the adapter to
 * the main thread, where the adapter's run redraws the list.
 */
package com.app.free.studio.navigation;

import com.app.free.studio.libs.BackgroundLoader;
import com.app.free.studio.lockscreen.MainHandler;
import com.app.free.studio.notifycation.AppIconCache;

import app.ui.list.model.SettingsItem;

/**
 * Loads app icons for the notification center off the main thread, then has the list redrawn.
 */
final class IconLoader extends BackgroundLoader {
	private final NotificationAdapter adapter;

	IconLoader(NotificationAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The object must be a SettingsItem, and NotificationAdapter.refresh submits only those. One
	 * redraw is posted for each icon.
	 */
	protected void process(Object o) {
		SettingsItem item = (SettingsItem) o;
		item.icon = AppIconCache.getInstance().getAppIcon(adapter.context, item.packageName);
		MainHandler.post(adapter);
	}
}
