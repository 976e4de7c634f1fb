/*
 * Gives bound clients the running KeyguardService instance directly, so they call its methods
 * in-process.
 */
package com.app.free.studio.lockscreen;

import android.os.Binder;

public final class LocalBinder extends Binder {
	
	public LocalBinder(KeyguardService keyguardService) {
		service = keyguardService;
	}

	private KeyguardService service;
	
	public final KeyguardService getService() {
		return service;
	}

}
