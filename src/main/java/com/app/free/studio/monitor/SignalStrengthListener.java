/*
 * A single callback handed the platform's SignalStrength object on each change.
 */
package com.app.free.studio.monitor;

import android.telephony.SignalStrength;

/**
 * Hears signal strength changes from PhoneSignalMonitor.
 */
public interface SignalStrengthListener {
	void onSignalChanged(SignalStrength strength);
}
