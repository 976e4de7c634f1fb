/*
 * Click listener that ignores which view was clicked and opens MoreSettings from the given
 * ScreenTimeOut activity through LockScreenPrefs.openActivity, passing true.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class ScreenTimeOutClickListener implements View.OnClickListener {
	private ScreenTimeOut screenTimeOut;
	ScreenTimeOutClickListener(ScreenTimeOut screenTimeOut) {
		this.screenTimeOut = screenTimeOut;
	}
	@Override
	public final void onClick(View v) {
		LockScreenPrefs.openActivity(screenTimeOut, MoreSettings.class, true);
	}
}
