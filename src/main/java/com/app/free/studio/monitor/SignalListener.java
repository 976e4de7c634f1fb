/*
 * Phone state listener that hands each new signal strength to its monitor's listener and skips the
 * update when no listener is set.
 */
package com.app.free.studio.monitor;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalListener extends PhoneStateListener {
	private PhoneSignalMonitor monitor;
	
	SignalListener(PhoneSignalMonitor monitor) {
		this.monitor = monitor;
	}
	
	public final void onSignalStrengthsChanged(SignalStrength strength) {
		if (monitor.listener != null) {
			monitor.listener.onSignalChanged(strength);
		}
	}
}
