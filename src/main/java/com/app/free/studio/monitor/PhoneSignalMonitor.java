/*
 * Subscribes a SignalListener to signal-strength changes through the telephony service and relays
 * them to the SignalStrengthListener set here. startListening acts only when not already
 * listening. stopListening unsubscribes and also clears the listener, so setListener must be
 * called again before the next start.
 */
package com.app.free.studio.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class PhoneSignalMonitor {
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneListener = new SignalListener(this);
	private boolean registered = false;
	
	SignalStrengthListener listener;
	
	public final void startListening(Context context) {
		if (!registered) {
			telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			registered = true;
		}
	}
	
	public final void stopListening() {
		if (registered) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			listener = null;
			registered = false;
		}
	}
	
	public final String getOperatorName() {
		// This is empty until startListening has fetched the telephony manager.
		return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
	}
	
	public final void setListener(SignalStrengthListener listener) {
		this.listener = listener;
	}
}
