/*
 * Links TextSettings to the lock-screen service. On connect it registers the activity as the lock
 * window's hide listener. On disconnect it finishes the activity, unless the activity has already
 * flagged itself destroyed.
 */
package com.app.free.studio.settings;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.free.studio.lockscreen.LocalBinder;

final class TextSettingsServiceConnection implements ServiceConnection {
	
	private TextSettings settings;
	
	TextSettingsServiceConnection(TextSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// The destroyed check skips finish for an activity that is already gone.
		if (!settings.destroyed) settings.finish();
	}
	
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// Only a LocalBinder is used; any other binder is ignored.
		if (service instanceof LocalBinder) {
			((LocalBinder) service).getService().getLockWindow().setOnHideListener(settings);
		}
	}
	
}
