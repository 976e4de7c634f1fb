/*
 * Lists the lock styles from a string array with a check on the saved style and saves a new choice
 * when it is tapped. onCreate marks the saved index and gives the rows to SettingsAdapter. On a
 * tap, onItemClick moves the check in memory, redraws and persists the choice. Every tap then
 * opens LockScreenSettings.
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

public class LockStyleSelect extends Activity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private SettingsAdapter adapter;
	private int selectedIndex;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		((TextView) findViewById(R.id.title)).setText(R.string.lock_style_select);
		findViewById(R.id.title).setOnClickListener(new LockStyleSelectClickListener(this));
		selectedIndex = LockScreenPrefs.getLockStyle(this);
		this.listView = (ListView) findViewById(R.id.list);
		List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
		String[] texts = getResources().getStringArray(R.array.lock_style);
		CornerStyle cornerStyle;
		int checkVisibility;
		for (int i = 0, size = texts.length; i < size; ++i) {
			cornerStyle = CornerStyle.RECT;
			// The check-mark state lives in each SettingsItem, so onItemClick can move it later
			// without rebuilding the list.
			checkVisibility = (i == selectedIndex) ? View.VISIBLE : View.INVISIBLE;
			if (i == 0) cornerStyle = CornerStyle.ROUND_CORNER_TOP; else if (i == size - 1) cornerStyle = CornerStyle.ROUND_CORNER_BOTTOM;
			settingsItems.add(new SettingsItem(null, cornerStyle, texts[i], -1, checkVisibility));
		}
		this.adapter = new SettingsAdapter(settingsItems, this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The check is moved by editing the two items in place and then calling
		// notifyDataSetChanged, so the list redraws before the new index is saved. For example,
		// going from style 0 to style 2 shows item 2 and hides item 0.
		if (selectedIndex != position) {
			SettingsItem settingsItem = (SettingsItem) this.adapter.getItem(position);
			settingsItem.checkVisibility = View.VISIBLE;
			settingsItem = (SettingsItem) this.adapter.getItem(selectedIndex);
			settingsItem.checkVisibility = View.INVISIBLE;
			this.adapter.notifyDataSetChanged();
			// The style index is stored under "key_ios_style", the key this screen writes its
			// choice to.
			LockScreenPrefs.putInt(this, "key_ios_style", position);
		}
		// This call sits outside the if, so tapping the row that is already chosen still leaves
		// for LockScreenSettings.
		LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
	}
	
	@Override
	public void onBackPressed() {
		// Back is deferred by 100 ms through a posted runnable, and super is not called.
		handler.postDelayed(new LockStyleSelectRunnable(this), 100L);
	}
	
}
