package com.app.free.studio.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class PhoneSignalMonitor {
	private TelephonyManager t;
	private PhoneStateListener phoneListener = new SignalListener(this);
	private boolean registered = false;
	
	SignalListener2 l;
	
	public final void startListening(Context context) {
		if (!registered) {
			// The manager is kept so stopListening and getOperatorName use this same instance.
			t = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			t.listen(phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			registered = true;
		}
	}
	
	public final void stopListening() {
		if (registered) {
			t.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
			// Stopping also drops the listener, so after a restart setListener must be called
			// again.
			l = null;
			registered = false;
		}
	}
	
	public final String getOperatorName() {
		// Empty until startListening has run.
		return t != null ? t.getNetworkOperatorName() : "";
	}
	
	public final void setListener(SignalListener2 l) {
		this.l = l;
	}
}
