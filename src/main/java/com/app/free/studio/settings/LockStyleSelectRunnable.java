/*
 * When run, opens LockScreenSettings from the held LockStyleSelect activity through
 * LockScreenPrefs.openActivity, letting the switch be posted to a handler.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Runnable to switch to main settings
 */
final class LockStyleSelectRunnable implements Runnable {
    private LockStyleSelect select;

    LockStyleSelectRunnable(LockStyleSelect select) {
        this.select = select;
    }

    public final void run() {
        LockScreenPrefs.openActivity(select, LockScreenSettings.class, true);
    }
}
