/*
 * Runnable posted when back is pressed on the unlock sound screen; it opens the lock screen
 * settings activity, passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class LockScreenOpenRunnable implements Runnable {
    private UnlockSoundSettings settings;

    LockScreenOpenRunnable(UnlockSoundSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
