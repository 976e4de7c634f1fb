/*
 * Shows two rows, the lock-screen time and the screen timeout, each with its current value text,
 * and opens the matching choice screen when one is tapped. The values are cached in fields when
 * the screen is built. onResume compares the cache with the stored preferences and refreshes only
 * the rows that changed. A screen timeout other than 0 is kept only while this app's device admin,
 * DevicePolicy, is active. Otherwise the timeout is reset to 0 and saved.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.DevicePolicy;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.model.SettingsItem;

public class MoreSettings extends Activity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private SettingsAdapter adapter;
	private DevicePolicyManager devicePolicyManager;
	private ComponentName adminComponent;
	/**
	 * These cached values are what onResume compares against the preferences to tell whether a
	 * choice screen changed something.
	 */
	private int lockScreenTime, screenTimeOut;
	private boolean adminActive;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		((TextView) findViewById(R.id.title)).setText(R.string.more);
		findViewById(R.id.title).setOnClickListener(new MoreSettingsClickListener(this));
		this.devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		this.adminComponent = new ComponentName(this, DevicePolicy.class);
		this.adminActive = this.devicePolicyManager.isAdminActive(adminComponent);
		screenTimeOut = LockScreenPrefs.getScreenTimeOut(this);
		// Without an active admin the timeout is forced back to 0 and written back. For example, a
		// stored 2 becomes 0 and the row shows screenTimeoutTexts[0].
		if (!adminActive && screenTimeOut > 0) {
			screenTimeOut = 0;
			LockScreenPrefs.putInt(this, "key_screen_time_out", screenTimeOut);
		}
		lockScreenTime = LockScreenPrefs.getLockScreenTime(this);
		String[] lockTimeTexts = getResources().getStringArray(R.array.lock_screen_time);
		String[] screenTimeoutTexts = getResources().getStringArray(R.array.screen_time_out);
		this.listView = (ListView) findViewById(R.id.list);
		List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
		// Row 0 is the lock-screen time and row 1 is the screen timeout; onResume and onItemClick
		// both depend on this order. Each stored index must lie within its string array.
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			R.string.lock_screen, lockTimeTexts[lockScreenTime]));
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			R.string.screen_time_out, screenTimeoutTexts[screenTimeOut]));
		this.adapter = new SettingsAdapter(settingsItems, this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		boolean changed = false;
		int currentScreenTimeOut = LockScreenPrefs.getScreenTimeOut(this);
		int currentLockTime = LockScreenPrefs.getLockScreenTime(this);
		// Either difference sets changed; the rows are then updated one by one below.
		if (screenTimeOut != currentScreenTimeOut) changed = true;
		if (lockScreenTime != currentLockTime) changed = true;
		if (changed) {
			SettingsItem settingsItem;
			// Each row whose value changed is refreshed.
			if (screenTimeOut != currentScreenTimeOut) {
				String[] texts = getResources().getStringArray(R.array.screen_time_out);
				// Admin status is read again here because it may have changed since onCreate, for
				// example while another screen was open.
				this.adminActive = this.devicePolicyManager.isAdminActive(adminComponent);
				settingsItem = (SettingsItem) adapter.getItem(1);
				if (adminActive) {
					settingsItem.valueText = texts[currentScreenTimeOut];
					this.screenTimeOut = currentScreenTimeOut;
				} else {
					// With no active admin the row falls back to entry 0, and the preference is
					// reset so the next comparison matches.
					settingsItem.valueText = texts[0];
					this.screenTimeOut = 0;
					LockScreenPrefs.putInt(this, "key_screen_time_out", screenTimeOut);
				}
			}
			if (lockScreenTime != currentLockTime) {
				String[] texts = getResources().getStringArray(R.array.lock_screen_time);
				settingsItem = (SettingsItem) adapter.getItem(0);
				settingsItem.valueText = texts[currentLockTime];
				this.lockScreenTime = currentLockTime;
			}
			// One redraw covers both row edits.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 opens LockScreenTime and any other position opens ScreenTimeOut. The false
		// flag differs from the true that the choice screens pass when they return here.
		LockScreenPrefs.openActivity(this, (position == 0) ? LockScreenTime.class : ScreenTimeOut.class, false);
	}
	
	@Override
	public void onBackPressed() {
		handler.postDelayed(new MoreSettingsRunnable(this), 100L);
	}
	
}
