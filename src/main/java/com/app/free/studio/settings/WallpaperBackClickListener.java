package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

/**
 * Click listener set on the wallpaper screen's title; each click opens the lock screen settings
 * activity, passing true to LockScreenPrefs.openActivity.
 */
final class WallpaperBackClickListener implements View.OnClickListener {
    private WallpaperSetings settings;

    WallpaperBackClickListener(WallpaperSetings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
