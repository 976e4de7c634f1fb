package com.app.free.studio.notifycation;

import android.view.accessibility.AccessibilityEvent;

/**
 * Resets the state of a {@link NotificationService}.
 */
final class ServiceShutdownTask implements Runnable {
	/** NotificationService to reset */
	private NotificationService service;

	ServiceShutdownTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Only when no watched window was seen is the lock shown again and the event types narrowed
		// back to notifications. Both window flags are always cleared.
		if (!this.service.targetWindowActive) {

			// Show the lock again if the lock screen service is bound.
			if (this.service.keyguardService != null) {
				this.service.keyguardService.showLock();
			}

			this.service.setEventTypes(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		}

		this.service.targetWindowActive = false;
		this.service.checkPending = false;
	}
}
