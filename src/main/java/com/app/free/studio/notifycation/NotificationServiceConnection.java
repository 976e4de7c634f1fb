package com.app.free.studio.notifycation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.free.studio.lockscreen.LocalBinder;

/**
 * Keeps the {@link NotificationService}'s reference to the lock screen service up to date.
 */
final class NotificationServiceConnection implements ServiceConnection {
	/** NotificationService to keep connection */
	private NotificationService service;

	NotificationServiceConnection(NotificationService service) {
		this.service = service;
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// Cleared on disconnect so the reference is not used after the lock screen service goes
		// away.
		service.keyguardService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// Binders of any other type are ignored, and any earlier reference is kept.
		if (service instanceof LocalBinder) {
			// The parameter shadows the field here, so the field is reached through this.
			this.service.keyguardService = ((LocalBinder) service).getService();
		}
	}
}
