/*
 * When run, opens LockScreenSettings from the held NotificationCenter activity through
 * LockScreenPrefs.openActivity, so the switch can be posted to a handler for later.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Runnable to switch to main settings
 */
final class NotificationCenterRunnable implements Runnable {
    private NotificationCenter center;

    NotificationCenterRunnable(NotificationCenter center) {
        this.center = center;
    }

    public final void run() {
        LockScreenPrefs.openActivity(center, LockScreenSettings.class, true);
    }
}
