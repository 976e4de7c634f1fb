/*
 * Settings screen made of on/off rows for lock screen elements: camera, battery, battery percent,
 * signal, operator name, clock, date and unlock text. Each row wraps a BooleanPreference with its
 * preference key and a default of true, and the rows are shown in the order they are added through
 * a SettingsAdapter. The title view gets a DisplayClickListener. Back is deferred to a
 * DisplayBackRunnable posted 100 ms later, so the activity itself does not finish on Back.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.navigation.BooleanPreference;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;
import com.app.free.studio.firefly.locker.R;

import java.util.ArrayList;

import app.ui.list.model.SettingsItem;

public class DisplaySettings extends Activity {
	
	private ListView listView;
	private SettingsAdapter adapter;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings);
		
		((TextView) this.findViewById(R.id.title)).setText(R.string.display);
		this.findViewById(R.id.title).setOnClickListener(new DisplayClickListener(this));
		
		this.listView = (ListView) this.findViewById(R.id.list);
		// Only the camera row passes ROUND_CORNER_BOTTOM, and every other row passes
		// ROUND_CORNER_TOP. Moving rows changes their on-screen order but not the keys they store.
		ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();
		
		// CAMERA
		items.add(new SettingsItem(new BooleanPreference("key_enable_camera", true), CornerStyle.ROUND_CORNER_BOTTOM, R.string.screenlocker_camera, -1));
		
		// BATTERY
		items.add(new SettingsItem(new BooleanPreference("key_battery_display", true), CornerStyle.ROUND_CORNER_TOP, R.string.battery, -1));
		items.add(new SettingsItem(new BooleanPreference("key_battery_percent", true), CornerStyle.ROUND_CORNER_TOP, R.string.battery_percent, -1));
		
		// SIGNAL
		items.add(new SettingsItem(new BooleanPreference("key_signal_display", true), CornerStyle.ROUND_CORNER_TOP, R.string.signal, -1));
		items.add(new SettingsItem(new BooleanPreference("key_operator_display", true), CornerStyle.ROUND_CORNER_TOP, R.string.operator_name, -1));
		
		// DATETIME
		items.add(new SettingsItem(new BooleanPreference("key_clock_display", true), CornerStyle.ROUND_CORNER_TOP, R.string.clock, -1));
		items.add(new SettingsItem(new BooleanPreference("key_date_display", true), CornerStyle.ROUND_CORNER_TOP, R.string.date, -1));
		
		// TEXT
		items.add(new SettingsItem(new BooleanPreference("key_unlock_text_display", true), CornerStyle.ROUND_CORNER_TOP, R.string.lock_text, -1));
		
		this.adapter = new SettingsAdapter(items, this);
		this.listView.setAdapter(this.adapter);
	}
	
	@Override
	public void onBackPressed() {
		// The default Back handling is skipped, and DisplayBackRunnable runs after a 100 ms delay
		// on the handler created with the activity.
		handler.postDelayed(new DisplayBackRunnable(this), 100);
	}
}
