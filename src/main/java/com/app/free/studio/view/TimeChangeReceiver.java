/*
 * Answers each broadcast it receives by posting the clock's tick runnable to the clock's handler,
 * so the refresh runs on that handler's thread rather than inside onReceive.
 */
package com.app.free.studio.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock's time and date on each time, zone or locale broadcast.
 */
final class TimeChangeReceiver extends BroadcastReceiver {
	private DigitalClock clock;

	TimeChangeReceiver(DigitalClock clock) {
		this.clock = clock;
	}

	public final void onReceive(Context context, Intent intent) {
		clock.handler.post(clock.tickRunnable);
	}
}
