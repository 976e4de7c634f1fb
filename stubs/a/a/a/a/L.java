package a.a.a.a;

import android.app.Notification;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder under its shrunk name. It hands on to
 * android.app.Notification.Builder, and the built notification carries the content views the
 * builder makes, as the platform filled them when this code was written.
 */
public final class L {
	private final Notification.Builder builder;

	public L(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Small icon. */
	public L a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Title. */
	public L a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Sub text. */
	public L b(CharSequence subText) {
		builder.setSubText(subText);
		return this;
	}

	/** Body text. */
	public L c(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Content info. */
	public L d(CharSequence info) {
		builder.setContentInfo(info);
		return this;
	}

	public L a(K style) {
		builder.setStyle(style.style);
		return this;
	}

	public L a(M style) {
		builder.setStyle(style.style);
		return this;
	}

	/** Builds the notification with its collapsed and expanded views filled in. */
	public Notification a() {
		Notification notification = builder.build();
		notification.contentView = builder.createContentView();
		notification.bigContentView = builder.createBigContentView();
		return notification;
	}
}
