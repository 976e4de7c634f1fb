/*
 * A click on any view this is attached to opens LockScreenSettings from the held MoreSettings
 * activity through LockScreenPrefs.openActivity, ignoring the clicked view.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * OnClickListener for MoreSettings
 */
final class MoreSettingsClickListener implements View.OnClickListener {
    private MoreSettings settings;

    MoreSettingsClickListener(MoreSettings settings) {
        this.settings = settings;
    }

    public final void onClick(View v) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
