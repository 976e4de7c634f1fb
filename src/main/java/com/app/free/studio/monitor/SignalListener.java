package com.app.free.studio.monitor;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SignalListener extends PhoneStateListener {
	private PhoneSignalMonitor m;
	
	SignalListener(PhoneSignalMonitor m) {
		this.m = m;
	}
	
	/**
	 * Forwards each update only while the monitor holds a listener.
	 */
	public final void onSignalStrengthsChanged(SignalStrength strength) {
		if (m.l != null) {
			m.l.onSignalChanged(strength);
		}
	}
}
