/*
 * Runnable that, when run, opens LockScreenSettings from the given SecuritySettings activity
 * through LockScreenPrefs.openActivity, passing true.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class SecuritySettingsRedirect implements Runnable {
	private SecuritySettings securitySettings;
	SecuritySettingsRedirect(SecuritySettings securitySettings) {
		this.securitySettings = securitySettings;
	}
	@Override
	public final void run() {
		LockScreenPrefs.openActivity(securitySettings, LockScreenSettings.class, true);
	}
}
