/*
 * Click listener that opens the lock screen settings activity from the display settings screen on
 * every click, passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class DisplayClickListener implements View.OnClickListener {
    private DisplaySettings settings;

    DisplayClickListener(DisplaySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
