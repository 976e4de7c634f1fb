/*
 * Runnable that, when run, opens the wallpaper settings activity from the IosWallpaper screen,
 * passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class IosWallpaperBackRunnable implements Runnable {
    private IosWallpaper wallpaper;

    IosWallpaperBackRunnable(IosWallpaper wallpaper) {
        this.wallpaper = wallpaper;
    }

    @Override
    public final void run() {
        LockScreenPrefs.openActivity(wallpaper, WallpaperSetings.class, true);
    }
}
