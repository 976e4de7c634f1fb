/*
 * Receiver that reads status and level from each battery-changed intent and passes them to its
 * monitor's listener.
 */
package com.app.free.studio.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {
	private BatteryMonitor monitor;

	BatteryReceiver(BatteryMonitor monitor) {
		this.monitor = monitor;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// A missing extra reads as 0, and level is passed on as the raw extra value without
			// being scaled.
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			if (monitor.listener != null) {
				monitor.listener.onBatteryChanged(status, level);
			}
		}
	}
}
