/*
 * Click listener that ignores which view was clicked and opens LockScreenSettings from the given
 * SecuritySettings activity through LockScreenPrefs.openActivity, passing true.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class SecuritySettingsClickListener implements View.OnClickListener {
	private SecuritySettings securitySettings;
	SecuritySettingsClickListener(SecuritySettings securitySettings) {
		this.securitySettings = securitySettings;
	}
	@Override
	public final void onClick(View v) {
		LockScreenPrefs.openActivity(securitySettings, LockScreenSettings.class, true);
	}
}
