/*
 * Lets the user turn the lock password on or off, or change it, through PasswordVerify. Row 0's
 * label depends on whether a password is stored. A tap picks a request code from the label on the
 * tapped row. When PasswordVerify returns OK, the label of row 0 is switched to match.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.content.Intent;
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

public class PasswordSettings extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		((TextView) findViewById(R.id.title)).setText(R.string.screenlocker_screen_lock);
		findViewById(R.id.title).setOnClickListener(this);
		// A password counts as set when the stored string is non-empty; a missing key returns ""
		// and so counts as not set.
		boolean requiredPassword = !"".equals(LockScreenPrefs.getString(this, "key_password", ""));
		ListView listView = (ListView) findViewById(R.id.list);
		List<SettingsItem> settingsItems = new ArrayList<SettingsItem>();
		// Row 0 offers whichever action is possible now, and row 1 always offers a change.
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_TOP,
				requiredPassword ? R.string.close_password : R.string.open_password, -1));
		settingsItems.add(new SettingsItem(null, CornerStyle.ROUND_CORNER_BOTTOM,
			R.string.change_password, -1));
		listView.setAdapter(new SettingsAdapter(settingsItems, this));
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result other than RESULT_OK leaves the labels as they are.
		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {
				
				// getChildAt(0) is the first visible child view. If it is missing, the chained
				// lookup throws, and the catch keeps the result handling from crashing.
				case 1:
					
					// 开启密码
					
					try {
						
						((TextView) ((ListView) findViewById(R.id.list))
							.getChildAt(0).findViewById(R.id.textValue)).setText(R.string.close_password);
						
					} catch (Exception e) {
						
						e.printStackTrace();
						
					}
					
					break;
					
				// After a successful close, row 0 offers opening again.
				case 2:
					
					// 关闭密码
					
					try {
						
						((TextView) ((ListView) findViewById(R.id.list))
							.getChildAt(0).findViewById(R.id.textValue)).setText(R.string.open_password);
						
					} catch (Exception e) {
						
						e.printStackTrace();
						
					}
					
					break;
					
				// After a successful change a password is still set, so row 0 shows the close
				// label.
				case 3:
					
					// 修改密码
					
					try {
						
						((TextView) ((ListView) findViewById(R.id.list))
							.getChildAt(0).findViewById(R.id.textValue)).setText(R.string.close_password);
						
					} catch (Exception e) {
						
						e.printStackTrace();
						
					}
					
					break;
					
			}
			
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The request code comes from the row's displayed text. The open label gives 1, the close
		// label gives 2, and anything else, such as the change row, gives 3.
		String text = ((TextView) view.findViewById(R.id.textValue)).getText().toString();
		int requestCode;
		if (text.equals(getString(R.string.open_password))) {
			requestCode = 1;
		} else if (text.equals(getString(R.string.close_password))) {
			requestCode = 2;
		} else {
			requestCode = 3;
		}
		Intent intent = new Intent();
		// The same code is sent as an extra and used as the request code, so onActivityResult sees
		// it again in requestCode.
		intent.putExtra("requestCode", requestCode);
		intent.setClass(this, PasswordVerify.class);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	public void onClick(View v) {
		// A tap on the title opens LockScreenSettings.
		LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
	}
	
	@Override
	public void onBackPressed() {
		// Back is deferred by 100 ms and does not call super.
		handler.postDelayed(new PasswordSettingsRunnable(this), 100L);
	}
	
}
