/*
 * Click listener set on the widget screen's title; each click opens the lock screen settings
 * activity, passing true to LockScreenPrefs.openActivity.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class WidgetClickListener implements View.OnClickListener {
    private WidgetSettings settings;

    WidgetClickListener(WidgetSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
