/*
 * When run, opens MoreSettings from the held LockScreenTime activity through
 * LockScreenPrefs.openActivity, so the switch can be posted to a handler for later.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Runnable to switch to MoreSettings
 */
final class LockScreenTimeRunnable implements Runnable {
    private LockScreenTime time;

    LockScreenTimeRunnable(LockScreenTime time) {
        this.time = time;
    }

    public final void run() {
        LockScreenPrefs.openActivity(time, MoreSettings.class, true);
    }
}
