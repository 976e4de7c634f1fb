/*
 * Runnable that, when run, opens LockScreenSettings from the given SlideStyleSelect activity
 * through LockScreenPrefs.openActivity, passing true.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class SlideStyleSelectRedirect implements Runnable {
	private SlideStyleSelect slideStyleSelect;
	SlideStyleSelectRedirect(SlideStyleSelect slideStyleSelect) {
		this.slideStyleSelect = slideStyleSelect;
	}
	@Override
	public final void run() {
		LockScreenPrefs.openActivity(slideStyleSelect, LockScreenSettings.class, true);
	}
}
