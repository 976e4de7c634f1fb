package a.a.a.a;

import android.app.Notification;

/**
 * Stand-in for the support library's inbox style under its shrunk name; hands on to
 * android.app.Notification.InboxStyle.
 */
public final class M {
	final Notification.InboxStyle style = new Notification.InboxStyle();

	/** Summary text. */
	public M a(CharSequence summary) {
		style.setSummaryText(summary);
		return this;
	}

	/** Expanded title. */
	public M b(CharSequence title) {
		style.setBigContentTitle(title);
		return this;
	}

	/** Adds one line. */
	public M c(CharSequence line) {
		style.addLine(line);
		return this;
	}
}
