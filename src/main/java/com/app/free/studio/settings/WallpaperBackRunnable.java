/*
 * Runnable posted when back is pressed on the wallpaper screen; it opens the lock screen settings
 * activity, passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class WallpaperBackRunnable implements Runnable {
    private WallpaperSetings settings;

    WallpaperBackRunnable(WallpaperSetings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
