package com.app.free.studio.notifycation;

/**
 * Callback receiving a {@link NotificationResult}.
 */
public interface ResultListener {
	/**
	 * @param result The received result.
	 */
	void onResult(NotificationResult result);
}
