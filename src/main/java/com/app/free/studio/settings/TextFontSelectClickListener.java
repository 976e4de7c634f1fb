/*
 * Click listener that ignores which view was clicked. It calls FontManager.clearCache, then opens
 * LockScreenSettings from the given TextFontSelect activity through LockScreenPrefs.openActivity,
 * passing true. The cache is always cleared before the switch.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.libs.FontManager;
import com.app.free.studio.lockscreen.LockScreenPrefs;

final class TextFontSelectClickListener implements View.OnClickListener {
	private TextFontSelect textFontSelect;
	TextFontSelectClickListener(TextFontSelect textFontSelect) {
		this.textFontSelect = textFontSelect;
	}
	@Override
	public final void onClick(View v) {
		FontManager.clearCache();
		LockScreenPrefs.openActivity(textFontSelect, LockScreenSettings.class, true);
	}
}
