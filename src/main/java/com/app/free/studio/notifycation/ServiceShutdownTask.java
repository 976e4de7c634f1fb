package com.app.free.studio.notifycation;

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
		// Only when not connected is the lock screen service released and the event types updated.
		// The listening and running flags are always cleared.
		if (!this.service.targetWindowActive) {

			// Release the lock screen service if one is bound.
			if (this.service.keyguardService != null) {
				this.service.keyguardService.showLock();
			}

			this.service.setEventTypes(64);
		}

		this.service.targetWindowActive = false;
		this.service.checkPending = false;
	}
}
