/*
 * Title-click handler for a TextFontSettings screen: a tap opens TextFontSelect through
 * LockScreenPrefs, using the activity it was built with.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class TextFontSettingsClickListener implements View.OnClickListener {
	
	private TextFontSettings settings;
	
	TextFontSettingsClickListener(TextFontSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public final void onClick(View v) {
		LockScreenPrefs.openActivity(settings, TextFontSelect.class, true);
	}
	
}
