/*
 * Content observer that answers every change, with or without a Uri, by scheduling the
 * LockScreenSettings notification refresh on that screen's delay handler.
 */
package com.app.free.studio.settings;

import android.net.Uri;
import android.os.Handler;

/**
 * Posts a refresh of the notification item when the observed settings change
 */
final class SettingsObserver extends com.app.free.studio.notifycation.SettingsObserver {
    private LockScreenSettings settings;

    SettingsObserver(LockScreenSettings settings, Handler handler) {
        super(handler);
        this.settings = settings;
    }

    public final void onChange(boolean selfChange, Uri uri) {
        // Removing before posting leaves only one pending refresh, so a burst of changes that
        // arrives before the handler runs collapses into a single refresh.
        settings.delayHandler.removeCallbacks(settings.notificationRunnable);
        settings.delayHandler.post(settings.notificationRunnable);
    }

    public final void onChange(boolean selfChange) {
        settings.delayHandler.removeCallbacks(settings.notificationRunnable);
        settings.delayHandler.post(settings.notificationRunnable);
    }
}
