/*
 * Locks the device at once through the device policy manager, but only while the screen is on; any
 * failure is printed and not rethrown.
 */
package com.app.free.studio.view;

final class LockTimeoutTask implements Runnable {
	private LockManagerView lockManagerView;

	LockTimeoutTask(LockManagerView view) {
		this.lockManagerView = view;
	}

	public final void run() {
		try {
			if (this.lockManagerView.powerManager.isScreenOn()) {
				this.lockManagerView.devicePolicyManager.lockNow();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
