/*
 * Starts KeyguardService with the "extra_lock" extra for any broadcast it receives while
 * LockScreenPrefs reports the lock enabled. The service then shows the lock if no call is active.
 */
package com.app.free.studio.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCmdReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		if (LockScreenPrefs.isLockEnabled(context)) {
			Intent start = new Intent(context, KeyguardService.class);
			start.putExtra("extra_lock", true);
			start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(start);
		}
	}

}
