/*
 * Registers a BatteryReceiver for battery-changed broadcasts and forwards each update to the
 * BatteryListener set here. The registered flag makes a repeated register or unregister call do
 * nothing.
 */
package com.app.free.studio.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatteryMonitor {
	private BroadcastReceiver receiver = new BatteryReceiver(this);
	private boolean registered = false;
	
	BatteryListener listener;
	
	public final void register(Context context) {
		if (!registered) {
			IntentFilter batteryFilter = new IntentFilter();
			batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			context.registerReceiver(receiver, batteryFilter);
			registered = true;
		}
	}
	
	public final void unregister(Context context) {
		if (registered) {
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			registered = false;
		}
	}
	
	public final void setListener(BatteryListener listener) {
		this.listener = listener;
	}
}
