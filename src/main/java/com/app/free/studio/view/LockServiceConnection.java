/*
 * Links the lock manager view to the lock service. When a LocalBinder arrives, it stores the
 * service on the view and applies the lock setting for the saved widget id. If notifyService is
 * set, it also preloads the chosen unlock sound. Nothing is cleared on disconnect.
 */
package com.app.free.studio.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.free.studio.lockscreen.LocalBinder;
import com.app.free.studio.lockscreen.LockScreenPrefs;

final class LockServiceConnection
implements ServiceConnection {
	private LockManagerView lockManagerView;

	LockServiceConnection(LockManagerView lockManagerView) {
		this.lockManagerView = lockManagerView;
	}

	public final void onServiceDisconnected(ComponentName componentName) {
	}

	public final void onServiceConnected(ComponentName componentName, IBinder service) {
		// A binder of any other type is ignored, and lockService keeps its previous value.
		if (service instanceof LocalBinder) {
			this.lockManagerView.lockService = ((LocalBinder)service).getService();
			LockManagerView.applyLockSetting(this.lockManagerView, LockScreenPrefs.getWidgetId(this.lockManagerView.context));
			if (this.lockManagerView.notifyService) {
				this.lockManagerView.lockService.prepareSound(LockScreenPrefs.getUnlockSound(this.lockManagerView.context));
			}
		}
	}
}
