/*
 * A click on any view this is attached to opens LockScreenSettings from the held
 * NotificationCenter activity through LockScreenPrefs.openActivity, whichever view was clicked.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * OnClickListener for NotificationCenter
 */
final class NotificationCenterClickListener implements View.OnClickListener {
    private NotificationCenter center;

    NotificationCenterClickListener(NotificationCenter center) {
        this.center = center;
    }

    public final void onClick(View v) {
        LockScreenPrefs.openActivity(center, LockScreenSettings.class, true);
    }
}
