/*
 * Click listener that ignores which view was clicked and opens LockScreenSettings from the given
 * SlideStyleSelect activity through LockScreenPrefs.openActivity, passing true.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class SlideStyleSelectClickListener implements View.OnClickListener {
	private SlideStyleSelect slideStyleSelect;
	SlideStyleSelectClickListener(SlideStyleSelect slideStyleSelect) {
		this.slideStyleSelect = slideStyleSelect;
	}
	@Override
	public final void onClick(View v) {
		LockScreenPrefs.openActivity(slideStyleSelect, LockScreenSettings.class, true);
	}
}
