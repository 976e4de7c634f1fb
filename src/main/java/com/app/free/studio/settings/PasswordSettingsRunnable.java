/*
 * When run, opens LockScreenSettings from the held PasswordSettings activity through
 * LockScreenPrefs.openActivity, so the switch can be posted to a handler for later.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Runnable to switch to main settings
 */
final class PasswordSettingsRunnable implements Runnable {
    private PasswordSettings settings;

    PasswordSettingsRunnable(PasswordSettings settings) {
        this.settings = settings;
    }

    public final void run() {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
