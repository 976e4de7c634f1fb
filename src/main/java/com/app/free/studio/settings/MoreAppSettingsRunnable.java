/*
 * When run, opens LockScreenSettings from the held MoreAppSettings activity through
 * LockScreenPrefs.openActivity, letting the switch be posted to a handler.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Runnable to switch to main settings
 */
final class MoreAppSettingsRunnable implements Runnable {
    private MoreAppSettings settings;

    MoreAppSettingsRunnable(MoreAppSettings settings) {
        this.settings = settings;
    }

    public final void run() {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
