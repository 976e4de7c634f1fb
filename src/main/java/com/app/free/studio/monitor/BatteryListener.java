/*
 * A single callback that takes the battery status and level as plain ints.
 */
package com.app.free.studio.monitor;

/**
 * Hears the battery status and level from BatteryMonitor.
 */
public interface BatteryListener {
	void onBatteryChanged(int status, int level);
}
