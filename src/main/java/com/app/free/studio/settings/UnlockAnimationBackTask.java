/*
 * Runnable that UnlockAnimaton posts on a back press; when it runs, it opens LockScreenSettings
 * through LockScreenPrefs.openActivity with the flag true.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class UnlockAnimationBackTask implements Runnable {

    private UnlockAnimaton activity;

    UnlockAnimationBackTask(UnlockAnimaton activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        LockScreenPrefs.openActivity(activity, LockScreenSettings.class, true);
    }
}
