/*
 * Posted by WatcherThread so the lock window is shown on the service handler's thread.
 */
package com.app.free.studio.lockscreen;

final class LockRunnable implements Runnable {
	private WatcherThread watcher;

	LockRunnable(WatcherThread watcher) {
		this.watcher = watcher;
	}

	public final void run() {
		watcher.service.lockWindow.show(watcher.service);
	}
}
