/*
 * Shows the notification items kept in LockScreenPrefs through NotificationAdapter. The adapter is
 * attached to the list when the screen is created and released when the activity is destroyed. A
 * static refresh runs once, the first time the window gains focus.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.NotificationAdapter;

public class NotificationCenter extends Activity {
	
	private ListView listView;
	private NotificationAdapter adapter;
	private boolean loaded = false;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		((TextView) findViewById(R.id.title)).setText(R.string.notification_center);
		this.listView = (ListView) findViewById(R.id.list);
		findViewById(R.id.title).setOnClickListener(new NotificationCenterClickListener(this));
		this.adapter = new NotificationAdapter(LockScreenPrefs.getNotificationItems(this), this);
		this.adapter.attachTo(listView);
		this.listView.setAdapter(this.adapter);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The loaded flag limits the refresh to the first gain of focus; later focus changes, such
		// as after a dialog closes, do not trigger it again.
		if (!this.loaded && hasFocus) {
			this.loaded = true;
			NotificationAdapter.refresh();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release is paired with attachTo in onCreate.
		this.adapter.release();
	}
	
	@Override
	public void onBackPressed() {
		// Back is deferred by 100 ms and does not call super.
		handler.postDelayed(new NotificationCenterRunnable(this), 100L);
	}
	
}
