/*
 * Click handler that returns the UnlockAnimaton screen it holds to LockScreenSettings.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class UnlockAnimationClickListener
    implements android.view.View.OnClickListener {

    private UnlockAnimaton unlockAnimatonScreen;

    UnlockAnimationClickListener(UnlockAnimaton screen) {
        unlockAnimatonScreen = screen;
    }

    public final void onClick(View view) {
        LockScreenPrefs.openActivity(unlockAnimatonScreen, LockScreenSettings.class, true);
    }
}
