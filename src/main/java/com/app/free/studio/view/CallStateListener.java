/*
 * LockManagerView registers this for call-state changes. Only the ringing state is passed on; idle
 * and off-hook are ignored.
 */
package com.app.free.studio.view;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tells the lock screen when a call starts ringing.
 */
final class CallStateListener extends PhoneStateListener {
	private LockManagerView lockManagerView;

	CallStateListener(LockManagerView view) {
		this.lockManagerView = view;
	}

	public final void onCallStateChanged(int state, String number) {
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			lockManagerView.onCallRinging();
		}
	}
}
