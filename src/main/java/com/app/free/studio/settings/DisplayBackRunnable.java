/*
 * Runnable that, when run, opens the lock screen settings activity from the display settings
 * screen, passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class DisplayBackRunnable implements Runnable {
    private DisplaySettings settings;

    DisplayBackRunnable(DisplaySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
