package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;

/**
 * Stand-in for the colour picker dialog under its shrunk name: a small working picker. It shows the
 * caller's layout and finds its widgets there by tag, not through the app's R: a view tagged
 * "preview" and one SeekBar (0 to 255) per channel, tagged "alpha", "red", "green" and "blue".
 * Moving a slider changes the colour that a() returns. The caller's own buttons confirm or cancel.
 */
public final class b extends Dialog implements SeekBar.OnSeekBarChangeListener {
	private final View preview;
	private final SeekBar alpha;
	private final SeekBar red;
	private final SeekBar green;
	private final SeekBar blue;
	private d listener;

	public b(Context context, int layoutRes, int initialColor) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutRes);
		preview = getWindow().getDecorView().findViewWithTag("preview");
		alpha = slider("alpha", Color.alpha(initialColor));
		red = slider("red", Color.red(initialColor));
		green = slider("green", Color.green(initialColor));
		blue = slider("blue", Color.blue(initialColor));
		preview.setBackgroundColor(initialColor);
	}

	private SeekBar slider(String tag, int value) {
		SeekBar bar = (SeekBar) getWindow().getDecorView().findViewWithTag(tag);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		return bar;
	}

	/** Sets the listener that hears the picked colour. */
	public void a(d listener) {
		// The listener is only stored; nothing in this stub calls it, whereas the real dialog
		// calls its listener with the chosen colour.
		this.listener = listener;
	}

	/** Shows or hides the alpha slider; a hidden slider leaves the colour opaque. */
	public void b(boolean showAlpha) {
		alpha.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
		if (!showAlpha) {
			alpha.setProgress(255);
		}
	}

	/** The colour the sliders show now. */
	public int a() {
		return Color.argb(alpha.getProgress(), red.getProgress(), green.getProgress(), blue.getProgress());
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		preview.setBackgroundColor(a());
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
