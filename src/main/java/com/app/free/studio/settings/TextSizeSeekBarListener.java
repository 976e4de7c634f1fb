package com.app.free.studio.settings;

import android.widget.SeekBar;
import android.widget.TextView;

final class TextSizeSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener {

    private final TextView previewView;
    private TextSizeSettings settings;

    TextSizeSeekBarListener(TextSizeSettings settings1, TextView textview) {
        super();
        settings = settings1;
        previewView = textview;
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        settings.updateLabel(previewView, settings.selectedIndex, (new StringBuilder()).append("").append((float)(5 + i) / 10F).toString());
    }
}
