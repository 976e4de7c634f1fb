/*
 * When run, makes the given LockScreenSettings show a dialog with the high_priority string, which
 * is looked up at run time rather than at construction.
 */
package com.app.free.studio.settings;

import com.app.free.studio.firefly.locker.R;

/**
 * Runnable to show the high priority dialog
 */
final class HighPriorityRunnable implements Runnable
{
    private LockScreenSettings settings;

    HighPriorityRunnable( LockScreenSettings lockScreenSettings )
    {
        settings = lockScreenSettings;
    }

    public final void run()
    {
        settings.showDialog(settings.getString(R.string.high_priority));
    }
}
