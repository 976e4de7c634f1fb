/*
 * Lists eight lock screen color settings and lets the user change one through picker. onCreate
 * reads each stored color, with its default, into a SettingsItem and shows the items through a
 * SettingsAdapter. Tapping a row saves its position in selectedIndex and opens a new picker seeded
 * with that row's color. Both the OK button and a call to a(int) pass a color to saveColor.
 * saveColor writes it into the row, stores it under the preference key for selectedIndex and
 * redraws the list. The row order built in onCreate must match the cases in saveColor, because the
 * position alone selects the key.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;
import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.util.ArrayList;

import app.ui.list.model.SettingsItem;

public class ColorSettings extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, net.margaritov.preference.colorpicker.d {
	
	private ListView listView;
	private SettingsAdapter adapter;
	private net.margaritov.preference.colorpicker.b picker;
	/**
	 * Created when the activity is constructed, so it posts to that thread's looper and is used
	 * only for the delayed back action.
	 */
	private Handler handler = new Handler();
	/**
	 * Written on every row tap and read later by saveColor to find both the list item and the
	 * preference key, so it must be set before any color is saved.
	 */
	private int selectedIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings);
		
		((TextView) this.findViewById(R.id.title)).setText(R.string.customer_color);
		this.findViewById(R.id.title).setOnClickListener(new ColorClickListener(this));
		
		this.listView = (ListView) this.findViewById(R.id.list);
		// The order below fixes each row's position: 0 clock, 1 date, 2 unlock text, 3 operator, 4
		// battery, 5 PIN digits, 6 PIN or pattern, 7 notification. A color default of -1 is the
		// ARGB int 0xFFFFFFFF, opaque white, and the unlock text defaults to Color.GRAY instead.
		ArrayList<SettingsItem> items = new ArrayList<SettingsItem>();
		
		// CLOCK
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.clock, -1, 0, LockScreenPrefs.getInt(this, "key_clock_color", -1)));
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.date, -1, 0, LockScreenPrefs.getInt(this, "key_date_color", -1)));
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.lock_text, -1, 0, LockScreenPrefs.getInt(this, "key_unlock_text_color", Color.GRAY)));
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.operator_name, -1, 0, LockScreenPrefs.getInt(this, "key_operator_text_color", -1)));
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.battery_percent, -1, 0, LockScreenPrefs.getInt(this, "key_battery_color", -1)));
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.pin_num, -1, 0, LockScreenPrefs.getInt(this, "key_pin_num_color", -1)));
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.pin_or_pattern, -1, 0, LockScreenPrefs.getInt(this, "key_pin_pattern_color", -1)));
		items.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP, R.string.notification, -1, 0, LockScreenPrefs.getInt(this, "key_notification_color", -1)));
		
		this.adapter = new SettingsAdapter(items, this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		this.selectedIndex = index;
		int currentColor = ((SettingsItem) this.adapter.getItem(index)).color;
		
		// A new picker is built for each tap, seeded with the tapped row's current color. The OK
		// and cancel buttons inside it are routed to this activity's onClick.
		picker = new net.margaritov.preference.colorpicker.b(this, R.layout.layout_color_choose, currentColor);
		picker.a(this);
		picker.b(true);
		picker.findViewById(R.id.ok).setOnClickListener(this);
		picker.findViewById(R.id.cancel).setOnClickListener(this);
		if (!picker.isShowing()) {
			picker.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so Back does not finish the activity here. The only response is the
		// ColorBackRunnable posted 100 ms later.
		handler.postDelayed(new ColorBackRunnable(this), 100);
	}
	
	private void saveColor(int color) {
		SettingsItem item = ((SettingsItem) adapter.getItem(this.selectedIndex));
		item.color = color;
		// A position outside 0 to 7 keeps this initial key. For example, selectedIndex 4 writes to
		// "key_battery_color".
		String key = "key_clock_color";
		switch (selectedIndex) {
		case 0:
			key = "key_clock_color";
			break;
		
		case 1:
			key = "key_date_color";
			break;
		
		case 2:
			key = "key_unlock_text_color";
			break;
		
		case 3:
			key = "key_operator_text_color";
			break;
		
		case 4:
			key = "key_battery_color";
			break;
		
		case 5:
			key = "key_pin_num_color";
			break;
		
		case 6:
			key = "key_pin_pattern_color";
			break;
		
		case 7:
			key = "key_notification_color";
			break;
		
		default:
			break;
		}
		LockScreenPrefs.putInt(this, key, color);
		// The item's color was changed in place above, so this refresh is what makes the list
		// redraw with the new value.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void a(int color) {
		saveColor(color );
	}
	@Override
	public void onClick(View v) {
		// Only OK saves the value returned by picker.a(). Cancel, and any other view, falls
		// through to dismiss without changing the stored color.
		switch (v.getId()) {
		case R.id.ok:
			int color = picker.a();
			saveColor(color);
			break;
		default:
			break;
		}
		picker.dismiss();
	}
}
