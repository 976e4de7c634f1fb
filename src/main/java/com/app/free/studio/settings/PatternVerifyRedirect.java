/*
 * Runnable that, when run, opens LockScreenSettings from the given PatternVerify activity through
 * LockScreenPrefs.openActivity, passing true.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class PatternVerifyRedirect implements Runnable {
	private PatternVerify verify;
	PatternVerifyRedirect(PatternVerify verify) {
		this.verify = verify;
	}
	@Override
	public final void run() {
		LockScreenPrefs.openActivity(this.verify, LockScreenSettings.class, true);
	}
}
