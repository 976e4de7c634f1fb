package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service: trackers keep their hits on this device and send nothing.
 */
public final class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();

	private GoogleAnalytics() {
	}

	/**
	 * The context is ignored here; the real getInstance uses it.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId, logger);
	}
}
