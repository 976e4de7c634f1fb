/*
 * Runs on screen-off, either directly or after the configured delay. It stops any watcher loop,
 * locks if the screen is still off (always when powerManager is null), and releases the screen-on
 * wake lock.
 */
package com.app.free.studio.lockscreen;

final class ScreenOffRunnable implements Runnable {
	ScreenOffRunnable(KeyguardService keyguardService) {
		service = keyguardService;
	}

	private KeyguardService service;
	
	public final void run() {
		service.stopped = true;
		if (service.powerManager == null
				|| ((service.powerManager != null) && !service.powerManager
						.isScreenOn())) {
			service.lockIfIdle(false);
		}
		try {
			if (service.wakeLock != null && service.wakeLock.isHeld()) {
				service.wakeLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
