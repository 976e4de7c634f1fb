/*
 * Runnable that, when run, opens MoreSettings from the given ScreenTimeOut activity through
 * LockScreenPrefs.openActivity, passing true.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class ScreenTimeOutRedirect implements Runnable {
	private ScreenTimeOut screenTimeOut;
	ScreenTimeOutRedirect(ScreenTimeOut screenTimeOut) {
		this.screenTimeOut = screenTimeOut;
	}
	@Override
	public final void run() {
		LockScreenPrefs.openActivity(screenTimeOut, MoreSettings.class, true);
	}
}
