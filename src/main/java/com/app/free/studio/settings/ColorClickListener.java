/*
 * Click listener that opens the lock screen settings activity from the color settings screen on
 * every click, passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class ColorClickListener implements View.OnClickListener {
    private ColorSettings settings;

    ColorClickListener(ColorSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
