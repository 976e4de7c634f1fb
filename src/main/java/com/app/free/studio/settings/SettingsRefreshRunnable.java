/*
 * When run, calls refreshNotificationItem on the given LockScreenSettings, so that refresh can be
 * posted to or removed from a handler.
 */
package com.app.free.studio.settings;

/**
 * Runnable to refresh the notification item
 */
final class SettingsRefreshRunnable implements Runnable
{
    private LockScreenSettings settings;

    SettingsRefreshRunnable( LockScreenSettings settings )
    {
        this.settings = settings;
    }

    public final void run()
    {
        this.settings.refreshNotificationItem();
    }
}
