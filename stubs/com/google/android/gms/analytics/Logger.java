package com.google.android.gms.analytics;

import android.util.Log;

/**
 * Stand-in for the analytics logger: writes to the device log at or above its level.
 */
public final class Logger {
	private int level = Log.INFO;

	public void setLogLevel(int level) {
		this.level = level;
	}

	void info(String message) {
		if (level <= Log.INFO) {
			Log.i("Analytics", message);
		}
	}
}
