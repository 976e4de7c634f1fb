/*
 * A plain holder of one notification's shown parts. LockManagerView shows the icon, title, text
 * and time, and sends contentIntent once the unlock after a tap finishes.
 */
package com.app.free.studio.notifycation;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;

/**
 * One notification as the lock screen lists it.
 */
public final class NotificationItem {
	public Drawable icon;
	public CharSequence title;
	public CharSequence text;
	public CharSequence subText;
	public String time;
	public PendingIntent contentIntent;
}
