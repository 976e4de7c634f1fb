/*
 * Posts a runnable to the main looper from any thread, making a new Handler on each call; the
 * runnable runs after work already queued there.
 */
package com.app.free.studio.lockscreen;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class MainHandler {
	private MainHandler() {
	}

	public static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
