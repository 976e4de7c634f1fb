/*
 * A click on any view this is attached to opens LockScreenSettings from the held LockStyleSelect
 * activity through LockScreenPrefs.openActivity, whichever view was clicked.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * OnClickListener for LockStyleSelect
 */
final class LockStyleSelectClickListener implements View.OnClickListener {
    private LockStyleSelect select;

    LockStyleSelectClickListener(LockStyleSelect select) {
        this.select = select;
    }

    public final void onClick(View v) {
        LockScreenPrefs.openActivity(select, LockScreenSettings.class, true);
    }
}
