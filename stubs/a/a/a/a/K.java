package a.a.a.a;

import android.app.Notification;

/**
 * Stand-in for the support library's big-text style under its shrunk name; hands on to
 * android.app.Notification.BigTextStyle.
 */
public final class K {
	final Notification.BigTextStyle style = new Notification.BigTextStyle();

	/** Summary text. */
	public K a(CharSequence summary) {
		style.setSummaryText(summary);
		return this;
	}

	/** Expanded title. */
	public K b(CharSequence title) {
		style.setBigContentTitle(title);
		return this;
	}

	/** Big text. */
	public K c(CharSequence text) {
		style.bigText(text);
		return this;
	}
}
