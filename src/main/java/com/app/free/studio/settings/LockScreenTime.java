/*
 * Shows the lock-screen time choices from a string array as a checked list and saves the tapped
 * index as a preference. onCreate reads the saved index once into selectedIndex and builds one row
 * per array entry. Only that index gets a check mark. A tap on a different row stores the new
 * index and opens MoreSettings.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.model.SettingsItem;

public class LockScreenTime extends Activity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private SettingsAdapter adapter;
	private int selectedIndex;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		((TextView) findViewById(R.id.title)).setText(R.string.lock_screen);
		findViewById(R.id.title).setOnClickListener(new LockScreenTimeClickListener(this));
		selectedIndex = LockScreenPrefs.getLockScreenTime(this);
		this.listView = (ListView) findViewById(R.id.list);
		List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
		String[] texts = getResources().getStringArray(R.array.lock_screen_time);
		CornerStyle cornerStyle;
		int checkVisibility;
		for (int i = 0, size = texts.length; i < size; ++i) {
			cornerStyle = CornerStyle.RECT;
			// Only the row whose index equals the saved value is checked; a saved value outside
			// the array leaves every row unchecked.
			checkVisibility = (i == selectedIndex) ? View.VISIBLE : View.INVISIBLE;
			// The first row gets rounded top corners, the last gets rounded bottom corners and the
			// middle rows stay square; with one entry only the top style applies because i == 0 is
			// tested first.
			if (i == 0) cornerStyle = CornerStyle.ROUND_CORNER_TOP; else if (i == size - 1) cornerStyle = CornerStyle.ROUND_CORNER_BOTTOM;
			settingsItems.add(new SettingsItem(null, cornerStyle, texts[i], -1, checkVisibility));
		}
		this.adapter = new SettingsAdapter(settingsItems, this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on the row that was selected when the screen opened writes nothing and stays here.
		if (selectedIndex != position) {
			LockScreenPrefs.putInt(this, "key_lock_screen_time", position);
			LockScreenPrefs.openActivity(this, MoreSettings.class, true);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back only posts a runnable that runs 100 ms later; super is not called, so the default
		// back handling does not run here.
		handler.postDelayed(new LockScreenTimeRunnable(this), 100L);
	}
	
}
