/*
 * Turns seek bar movement into a text-size label on the preview view, through
 * TextSizeSettings.updateLabel.
 */
package com.app.free.studio.settings;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextSizeSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener {

    private final TextView previewView;
    private TextSizeSettings settings;

    TextSizeSeekBarListener(TextSizeSettings settings, TextView previewView) {
        super();
        this.settings = settings;
        this.previewView = previewView;
    }

    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }

    public final void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress maps to a size of (5 + progress) / 10: progress 0 gives "0.5" and 10 gives
        // "1.5". The current selectedIndex is passed along unchanged.
        settings.updateLabel(previewView, settings.selectedIndex, String.valueOf((5 + progress) / 10F));
    }
}
