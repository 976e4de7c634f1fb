/*
 * Click handler that sends the TextSizeSettings screen it was built with back to
 * LockScreenSettings.
 */
package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class TextSizeBackClickListener
    implements android.view.View.OnClickListener {

    private TextSizeSettings settings;

    TextSizeBackClickListener(TextSizeSettings settings) {
        this.settings = settings;
    }

    public final void onClick(View view) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
