/*
 * Shows a fixed list of six apps, each with a label, an icon and a package name, and launches the
 * tapped one. onCreate builds the rows in a set order. onItemClick turns the tapped position back
 * into that row's package name and passes it to AppActions.launch. Back and title taps go through
 * helper objects that receive this activity.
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
import com.app.free.studio.lockscreen.AppActions;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;

import java.util.ArrayList;
import java.util.List;

import app.ui.list.model.SettingsItem;

public class MoreAppSettings extends Activity implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private SettingsAdapter adapter;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		((TextView) findViewById(R.id.title)).setText(R.string.more_app);
		findViewById(R.id.title).setOnClickListener(new MoreAppSettingsClickListener(this));
		this.listView = (ListView) findViewById(R.id.list);
		List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
		// Each row keeps its package name in the SettingsItem itself, which is the only place
		// onItemClick reads it from, so the label and icon shown always match the package
		// launched.
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			"Butterfly Locker", -1, getResources().getDrawable(R.drawable.butterfly), "com.app.free.studio.butterfly.locker"));
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			"Lock screen(live wallpaper)", -1, getResources().getDrawable(R.drawable.lockscreen), "com.app.free.studio.lockscreen"));
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			"Rainy Locker", -1, getResources().getDrawable(R.drawable.rainy), "com.app.free.studio.rainy.locker"));
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			"Spring Locker", -1, getResources().getDrawable(R.drawable.spring), "com.app.free.studio.spring.locker"));
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			"Star Locker", -1, getResources().getDrawable(R.drawable.star), "com.app.free.studio.stars.lock"));
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
			"XZ Locker", -1, getResources().getDrawable(R.drawable.xz), "com.app.free.studio.xperia.locker"));
		this.adapter = new SettingsAdapter(settingsItems, this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the order of the add calls in onCreate, so reordering them changes
		// which package each row opens.
		AppActions.launch(this, ((SettingsItem) this.adapter.getItem(position)).packageName);
	}
	
	@Override
	public void onBackPressed() {
		// Back is deferred by 100 ms and does not call super.
		handler.postDelayed(new MoreAppSettingsRunnable(this), 100L);
	}
	
}
