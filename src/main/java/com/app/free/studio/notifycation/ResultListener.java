package com.app.free.studio.notifycation;

/**
 * Callback receiving a {@link NotificationItem}.
 */
public interface ResultListener {
	/**
	 * @param result The received result.
	 */
	void onResult(NotificationItem result);
}
