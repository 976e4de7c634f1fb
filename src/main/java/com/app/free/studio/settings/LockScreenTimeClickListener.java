/*
 * A click on any view this is attached to opens MoreSettings from the held LockScreenTime activity
 * through LockScreenPrefs.openActivity; which view was clicked makes no difference.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * OnClickListener for LockScreenTime
 */
final class LockScreenTimeClickListener implements View.OnClickListener {
    private LockScreenTime time;

    LockScreenTimeClickListener(LockScreenTime time) {
        this.time = time;
    }

    public final void onClick(View v) {
        LockScreenPrefs.openActivity(time, MoreSettings.class, true);
    }
}
