/*
 * Wraps the am_pm TextView of a clock layout. The constructor finds the view, applies the clock
 * font and caches the AM and PM strings of the default locale, and setAmPm shows one of them.
 * refreshAmPmStrings reads both strings again, so a locale change shows up only after it is
 * called.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.libs.FontManager;

import java.text.DateFormatSymbols;

final class AmPmHolder {
	private TextView amPmText;
	private String amString;
	private String pmString;

	AmPmHolder(View view, Context context) {
		this.amPmText = (TextView) view.findViewById(R.id.am_pm);
		FontManager.applyFont(context, "key_clock_font", this.amPmText, true);
		// In DateFormatSymbols, index 0 is the AM marker and index 1 the PM marker.
		String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
		amString = amPmStrings[0];
		pmString = amPmStrings[1];
	}
	final TextView getAmPmText() {
		return this.amPmText;
	}

	final void setAmPmColor(int color) {
		this.amPmText.setTextColor(color);
	}
	final void setAmPmVisible(boolean visible) {
		this.amPmText.setVisibility((visible) ? View.VISIBLE : View.GONE);
	}
	final void setAmPm(boolean am) {
		this.amPmText.setText(((am) ? this.amString : this.pmString));
	}
	final void refreshAmPmStrings() {
		String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
		this.amString = amPmStrings[0];
		this.pmString = amPmStrings[1];
	}
}
