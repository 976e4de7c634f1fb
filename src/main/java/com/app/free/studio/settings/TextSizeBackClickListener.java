package com.app.free.studio.settings;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenPrefs;

final class TextSizeBackClickListener
    implements android.view.View.OnClickListener {

    private TextSizeSettings settings;

    TextSizeBackClickListener(TextSizeSettings settings1) {
        settings = settings1;
    }

    public final void onClick(View view) {
        LockScreenPrefs.openActivity(settings, LockScreenSettings.class, true);
    }
}
