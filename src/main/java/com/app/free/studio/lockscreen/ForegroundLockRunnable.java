/*
 * Posted to the service handler by ForegroundWatcherThread, so the lock window is shown again on
 * the handler's thread once the top task changes.
 */
package com.app.free.studio.lockscreen;

final class ForegroundLockRunnable implements Runnable {
	private ForegroundWatcherThread watcherThread;

	ForegroundLockRunnable(ForegroundWatcherThread watcherThread) {
		this.watcherThread = watcherThread;
	}

	public final void run() {
		watcherThread.receiver.service.lockWindow.show(watcherThread.receiver.service);
	}
}
