/*
 * Initializes LockScreenPrefs when the application starts and offers screen-view tracking through
 * Google Analytics. getTracker creates one tracker per TrackerType on first request, caches it in
 * a map and reuses it afterwards. trackScreen always uses the APP_TRACKER entry.
 */
package com.app.free.studio.lockscreen;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class LockApplication extends Application {

	private HashMap mTrackers = new HashMap();

	@Override
	public void onCreate() {
		super.onCreate();
		LockScreenPrefs.init(this);

		// Make sure AsyncTask is loaded on the main thread.
		try {
			// Loading the class here only warms it up, so any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}
	}

	/**
	 * Synchronized so that two concurrent callers cannot both create a tracker for the same key.
	 */
	private synchronized Tracker getTracker(TrackerType trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(0);

			Tracker t = analytics
					.newTracker("UA-00000000-0");
			t.enableAdvertisingIdCollection(true);
			mTrackers.put(trackerId, t);
		}
		return (Tracker) mTrackers.get(trackerId);
	}

	public static void trackScreen(Activity activity, String screenName) {
		LockApplication application = (LockApplication) activity
				.getApplication();
		Tracker t = application.getTracker(TrackerType.APP_TRACKER);
		t.setScreenName(screenName);
		t.send(new HitBuilders.AppViewBuilder().build());
	}
}
