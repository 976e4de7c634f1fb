/*
 * A runnable bound to a TextFontSettings activity whose run opens TextFontSelect, the same target
 * as its title click.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class TextFontSettingsTask implements Runnable {
	
	private TextFontSettings settings;
	
	TextFontSettingsTask(TextFontSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public final void run() {
		LockScreenPrefs.openActivity(settings, TextFontSelect.class, true);
	}
	
}
