/*
 * Lazily created singleton that returns an installed package's icon and keeps each one it finds in
 * a CombinedCache keyed by package name. A cache hit is returned directly. A miss asks the
 * PackageManager for the package's ApplicationInfo and then its icon, and caches the icon only
 * when it is non-null. A package that is not installed, or any other exception, yields null and
 * caches nothing, so a later call for the same name queries the PackageManager again.
 */
package com.app.free.studio.notifycation;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.app.free.studio.libs.CombinedCache;

public final class AppIconCache {
	private static AppIconCache instance = null;
	private CombinedCache cache = new CombinedCache(5);
	
	private AppIconCache() {
		
	}
	
	public static AppIconCache getInstance() {
		if (instance == null) {
			instance = new AppIconCache();
		}
		return instance;
	}
	
	public final Drawable getAppIcon(Context context, String packageName) {
		Drawable resultDrawable;
		if (this.cache.get(packageName) != null) {
			resultDrawable = (Drawable) this.cache.get(packageName);
		} else {
			resultDrawable = null;
			try {
				final PackageManager manager = context.getPackageManager();
				final ApplicationInfo appInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if ((resultDrawable = manager.getApplicationIcon(appInfo)) != null) {
					this.cache.put(packageName, resultDrawable);
				}
			} catch (final PackageManager.NameNotFoundException e) {
				// An unknown package name is an expected case, so it returns null without printing
				// a stack trace, unlike the general handler below.
				return null;
			} catch (final Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		return resultDrawable;
	}
}
