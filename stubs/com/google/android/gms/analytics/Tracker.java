package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for an analytics tracker: each hit is stamped with the current screen and written to
 * the device log; nothing leaves the device.
 */
public final class Tracker {
	private final String trackingId;
	private final Logger logger;
	private String screenName;

	Tracker(String trackingId, Logger logger) {
		this.trackingId = trackingId;
		this.logger = logger;
	}

	/**
	 * Does nothing here; the real tracker switches advertising ID collection.
	 */
	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> stamped = new HashMap<String, String>(hit);
		stamped.put("screen", screenName);
		logger.info(trackingId + " " + stamped);
	}
}
