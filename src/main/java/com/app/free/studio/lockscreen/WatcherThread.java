/*
 * Keeps the lock away while a watched app is in the foreground. After a one-second start delay it
 * polls every 500 ms: below API 21 it checks the top task's package, and otherwise it checks the
 * packages of all foreground processes against watchedPackages. When none of them matches, it sets
 * stopped, which ends the loop, and posts a LockRunnable unless the window is already shown.
 */
package com.app.free.studio.lockscreen;

import java.util.Iterator;

final class WatcherThread extends Thread {
	KeyguardService service;
	
	WatcherThread(KeyguardService keyguardService) {
		service = keyguardService;
	}

	public final void run() {
		try {
			sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

		while (!service.stopped) {
			try {
				sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (service.watchedPackages == null) {
				service.stopped = true;
			} else {
				boolean stop = true;
				if (!service.isModernSdk) {
					@SuppressWarnings("deprecation")
					String topPkg = service.activityManager
							.getRunningTasks(1).get(0).topActivity
							.getPackageName();
					for (Iterator iterator = service.watchedPackages.iterator(); iterator
							.hasNext();) {
						String pkg = (String) iterator.next();

						if (topPkg.equals(pkg)) {
							stop = false;
						}
					}
				} else {
					String[] foregroundPackages = service.getForegroundPackages();
					if (foregroundPackages != null) {
						for (String pkg : foregroundPackages) {
							for (Iterator iterator = service.watchedPackages.iterator(); iterator
									.hasNext();) {
								String w = (String) iterator.next();
								if (w.equals(pkg)) {
									stop = false;
									break;
								}
							}
						}
					} else {
						// stop if the foreground packages can not be found
						stop = true;
					}
				}

				if (stop) {
					service.stopped = true;
				}
			}

			// This is also reached when another component has set stopped, so a lock is posted
			// then too unless the window is already shown.
			if (service.stopped && !service.lockWindow.isShown()) {
				service.handler.post(new LockRunnable(this));
			}
		}
	}
}
