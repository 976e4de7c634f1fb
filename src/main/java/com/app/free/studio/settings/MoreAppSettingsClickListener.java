/*
 * A click on any view this is attached to opens LockScreenSettings from the held MoreAppSettings
 * activity through LockScreenPrefs.openActivity, whichever view was clicked.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * OnClickListener for MoreAppSettings
 */
final class MoreAppSettingsClickListener implements View.OnClickListener {
    private MoreAppSettings settings;

    MoreAppSettingsClickListener(MoreAppSettings settings) {
        this.settings = settings;
    }

    public final void onClick(View v) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
