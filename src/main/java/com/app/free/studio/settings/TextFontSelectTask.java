/*
 * A runnable for TextFontSelect that first clears the cache in FontManager and then opens
 * LockScreenSettings.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.libs.FontManager;

final class TextFontSelectTask implements Runnable {
	
	private TextFontSelect activity;
	
	TextFontSelectTask(TextFontSelect activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		FontManager.clearCache();
		LockScreenPrefs.openActivity(activity, LockScreenSettings.class, true);
	}
	
}
