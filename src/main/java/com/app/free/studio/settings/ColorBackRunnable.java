/*
 * Runnable that, when run, opens the lock screen settings activity from the color settings screen,
 * passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class ColorBackRunnable implements Runnable {
    private ColorSettings settings;

    ColorBackRunnable(ColorSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
