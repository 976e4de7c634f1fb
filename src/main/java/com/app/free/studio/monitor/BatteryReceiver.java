package com.app.free.studio.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	private BatteryMonitor m;

	BatteryReceiver(BatteryMonitor m) {
		this.m = m;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
			// Missing extras read as 0; status and level reach the listener only when one is set.
			int status = intent.getIntExtra("status", 0);
			int level = intent.getIntExtra("level", 0);
			intent.getIntExtra("scale", 0);
			if (m.l != null) {
				m.l.onBatteryChanged(status, level);
			}
		}
	}
}
