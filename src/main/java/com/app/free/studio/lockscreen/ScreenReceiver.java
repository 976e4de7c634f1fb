package com.app.free.studio.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

/**
 * Receives screen on/off, call-state changes, and the pause actions the service registers.
 */
final class ScreenReceiver extends BroadcastReceiver {

	ScreenReceiver(KeyguardService keyguardService) {
		service = keyguardService;
	}

	KeyguardService service;
	
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if(Intent.ACTION_SCREEN_ON.equals(action)){
			// Screen-on cancels any delayed lock still pending from the last screen-off.
			service.handler.removeCallbacks(service.lockRunnable);
			// Hold a partial wake lock while the screen is on.
			try {
				// One wake lock is created and reused. It is acquired only when not held, so
				// ScreenOffRunnable's single release balances it.
				if (service.wakeLock == null) {
					service.wakeLock = ((PowerManager) service
							.getSystemService(Context.POWER_SERVICE))
							.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
									"KEYGUARD_WAKE_LOCK_SNOW");
				}

				if (service.wakeLock != null && !service.wakeLock.isHeld()) {
					service.wakeLock.acquire();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			// If the call state has changed to IDLE and we were already
			// waiting for the user to
			// finish the call to show the lock, show it now.
			if (service.telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE
					&& service.waitingForCall) {
				service.waitingForCall = false;
				service.lockWindow.show(service);
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			
			// The delay is in milliseconds and is re-read on every screen-off. Zero or less locks
			// at once, and the call check is then left to lockIfIdle.
			service.screenOffDelay = LockScreenPrefs.getScreenOffDelay(context);
			// Lock if the phone isn't in a call.
			if(service.screenOffDelay > 0){
				if (service.telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE && LockScreenPrefs.isLockEnabled(context)) {
					service.handler.removeCallbacks(service.lockRunnable);
					service.handler.postDelayed(service.lockRunnable, service.screenOffDelay);
				}
			} else {
				service.lockRunnable.run();
			}
		} else if (service.lockWindow != null && service.lockWindow.isShown()) {
			// temporary stop the lock window if any foreground app is running
			service.lockWindow.hide();
			// Cleared before the thread starts, or its loop would exit at once.
			service.stopped = false;
			new ForegroundWatcherThread(this).start();
		}
	}
}
