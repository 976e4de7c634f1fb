package com.app.free.studio.monitor;

import android.telephony.SignalStrength;

/**
 * Hears signal strength changes from PhoneSignalMonitor.
 */
public interface SignalListener2 {
	void onSignalChanged(SignalStrength strength);
}
