/*
 * Runnable that returns the TextSizeSettings screen it holds to LockScreenSettings when run.
 */
package com.app.free.studio.settings;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class TextSizeBackRunnable
    implements Runnable {

    private TextSizeSettings settings;

    TextSizeBackRunnable(TextSizeSettings settings) {
        this.settings = settings;
    }

    public final void run() {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
