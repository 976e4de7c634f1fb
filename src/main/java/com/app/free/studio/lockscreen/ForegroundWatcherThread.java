/*
 * Polls the package of the top running task every 500 ms, after an initial 500 ms sleep, and
 * compares each result with a baseline taken once at the start. On the first difference it sets
 * the service's stopped flag, which ends the loop, and posts a ForegroundLockRunnable to show the
 * lock window again. The loop also ends early if another component sets stopped.
 */
package com.app.free.studio.lockscreen;

final class ForegroundWatcherThread extends Thread {
	ScreenReceiver receiver;
	
	ForegroundWatcherThread(ScreenReceiver screenReceiver) {
		receiver = screenReceiver;
	}

	public final void run() {
		try {
			sleep(500);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The baseline is read after the first sleep, so a package that reaches the top during
		// that half second counts as the starting state.
		String topPkg = receiver.service.activityManager.getRunningTasks(1).get(0).topActivity
				.getPackageName();


		while (!receiver.service.stopped) {
			try {
				sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String currentTopPkg = receiver.service.activityManager
					.getRunningTasks(1).get(0).topActivity
					.getPackageName();

			if (!topPkg.equals(currentTopPkg)) {

				receiver.service.stopped = true;
				receiver.service.handler.post(new ForegroundLockRunnable(this));
			}
		}

	}
}
