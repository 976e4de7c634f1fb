/*
 * Activity that picks a widget for the lock screen, with a None row, a Choose widget row showing
 * the current label, and a hide-click switch. onCreate binds KeyguardService, and
 * KeyguardServiceConnection then fills service and appWidgetHost, which the Choose row needs to
 * allocate an id. Choosing runs the platform widget picker as request 0 and, for widgets with a
 * configure activity, the configure screen as request 1. applyWidget then checks the row, releases
 * any earlier id and saves the new id and label. Ids that are not kept are released through
 * releaseWidgetId.
 */
package com.app.free.studio.settings;

import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.KeyguardService;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.navigation.BooleanPreference;
import com.app.free.studio.navigation.CornerStyle;
import com.app.free.studio.navigation.SettingsAdapter;

import java.util.ArrayList;

import app.ui.list.model.SettingsItem;

public class WidgetSettings extends Activity implements AdapterView.OnItemClickListener {
	private ListView list;
	private SettingsAdapter adapter;
	/**
	 * Id of the widget kept now, 0 when none; read from preferences in onCreate and replaced by
	 * applyWidget.
	 */
	private int widgetId;
	/** The id allocated for the open picker, released when the picker or configure returns no data. */
	private int pendingWidgetId;
	/**
	 * Label of the kept widget; an empty string means none and decides which row starts checked.
	 */
	private String widgetLabel;
	/**
	 * Set and cleared by KeyguardServiceConnection; null until the binding connects.
	 */
	KeyguardService service;
	private ServiceConnection serviceConnection = new KeyguardServiceConnection(this);
	private Handler handler = new Handler();
	/**
	 * Widget host taken from the bound service; null before connection and after disconnection.
	 */
	AppWidgetHost appWidgetHost = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		((TextView) findViewById(R.id.title)).setText(R.string.widget);
		findViewById(R.id.title).setOnClickListener(new WidgetClickListener(this));
		widgetId = LockScreenPrefs.getWidgetId(this);
		widgetLabel = LockScreenPrefs.getWidgetName(this);
		list = (ListView) findViewById(R.id.list);
		ArrayList<Object> items = new ArrayList<Object>();
		// Exactly one of the first two rows starts checked, depending on whether the saved label
		// is empty.
		boolean isWidgetSet = !"".equals(widgetLabel);
		items.add(new SettingsItem(null, CornerStyle.RECT, getString(R.string.none), -1, isWidgetSet ? View.INVISIBLE : View.VISIBLE));
		items.add(new SettingsItem(null, CornerStyle.RECT, getString(R.string.choose_widget), widgetLabel, isWidgetSet ? View.VISIBLE : View.INVISIBLE));
		SettingsItem item = new SettingsItem(new BooleanPreference("key_hide_widget_click", true), CornerStyle.ROUND_CORNER_TOP, R.string.hide_click_blank, -1);
		item.checkVisibility = View.INVISIBLE;
		items.add(item);
		adapter = new SettingsAdapter(items, this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		try {
			// Binding completes later, when onServiceConnected runs; a failure here is printed and
			// leaves the host null.
			bindService(new Intent(this, KeyguardService.class), serviceConnection, BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (data != null) {
				// If the result carries no id extra, 0 is used.
				int appWidgetId = 0;
				if (data.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
					Bundle extras = data.getExtras();
					appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
				}
				if (resultCode == Activity.RESULT_OK) {
					AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(getBaseContext()).getAppWidgetInfo(appWidgetId);
					// A widget with a configure activity is applied only after configuration
					// returns as request 1. An id with no provider info is released as on a cancel.
					if (appWidgetInfo == null) {
						releaseWidgetId(appWidgetId);
					} else if (appWidgetInfo.configure != null) {
						Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
						intent.setComponent(appWidgetInfo.configure);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
						try {
							startActivityForResult(intent, 1);
						} catch (ActivityNotFoundException err) {
							err.printStackTrace();
						}
					} else {
						LockScreenPrefs.putInt(this, "key_widget_id", appWidgetId);
						applyWidget(appWidgetId);
					}
				} else {
					releaseWidgetId(appWidgetId);
					// A cancelled pick releases the id and closes this screen.
					finish();
				}
			} else {
				// With no result data the id cannot be read from the result, so the one stored at
				// allocation is released.
				releaseWidgetId(pendingWidgetId);
				finish();
			}
		} else if (requestCode == 1) {
			if (data != null) {
				Bundle extras = data.getExtras();
				// A missing id defaults to 0.
				int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				if (resultCode == Activity.RESULT_OK) {
					applyWidget(appWidgetId);
				} else {
					releaseWidgetId(appWidgetId);
				}
			} else if (resultCode != Activity.RESULT_OK) {
				// Without data, only a result other than OK releases the pending id; an OK result
				// without data applies nothing.
				releaseWidgetId(pendingWidgetId);
			}
		}
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onDestroy() */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Unbinding a connection that was never bound throws; the exception is printed and
			// ignored.
			unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android. widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Position 0 means no widget. Position 1 allocates a fresh id and opens the picker;
			// position 2 is the hide-click switch, which stores itself.
			if (position == 0) {
				((SettingsItem) adapter.getItem(position)).checkVisibility = View.VISIBLE;
				SettingsItem item = ((SettingsItem) adapter.getItem(1));
				item.checkVisibility = View.INVISIBLE;
				widgetLabel = "";
				item.valueText = widgetLabel;
				adapter.notifyDataSetChanged();
				if (service != null) {
					service.clearWidget();
				}
				// The previous widget's id is released only when one was set, and then reset to 0.
				if (widgetId != 0) {
					releaseWidgetId(widgetId);
					widgetId = 0;
				}
				LockScreenPrefs.putInt(this, "key_widget_id", 0);
				LockScreenPrefs.openActivity(this, LockScreenSettings.class, true);
				LockScreenPrefs.putString(this, "key_widget_name", widgetLabel);
			} else if (position == 1) {
				// While appWidgetHost is still null before the service connects, this throws; the
				// catch below prints it and the picker does not open.
				int appWidgetId = pendingWidgetId = this.appWidgetHost.allocateAppWidgetId();
				Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
				pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				startActivityForResult(pickIntent, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** (non-Javadoc)
	 * @see android.app.Activity#onBackPressed() */
	@Override
	public void onBackPressed() {
		// Back is handled by posting WidgetBackRunnable after 100 ms instead of calling the
		// superclass, so the default back handling does not run here.
		handler.postDelayed(new WidgetBackRunnable(this), 100);
	}

	/** Releases an id that no widget keeps; without a bound host there is none to release it from. */
	private void releaseWidgetId(int appWidgetId) {
		if (appWidgetHost != null) {
			appWidgetHost.deleteAppWidgetId(appWidgetId);
		}
	}

	/**
	 * Applies only when the manager has provider info for the id. The label then comes from that
	 * info, an earlier id other than 0 is released, rows 0 and 1 swap checks, and the label and id
	 * are saved. For example, replacing widget 5 with widget 9 deletes 5 from the host and stores
	 * 9.
	 */
	private void applyWidget(int appWidgetId) {
		if (AppWidgetManager.getInstance(getBaseContext()).getAppWidgetInfo(appWidgetId) != null) {
			widgetLabel = AppWidgetManager.getInstance(getBaseContext()).getAppWidgetInfo(appWidgetId).label;
			if (widgetId != 0) {
				releaseWidgetId(widgetId);
			}
			widgetId = appWidgetId;
			((SettingsItem) adapter.getItem(0)).checkVisibility = View.INVISIBLE;
			SettingsItem item = ((SettingsItem) adapter.getItem(1));
			item.checkVisibility = View.VISIBLE;
			item.valueText = widgetLabel;
			adapter.notifyDataSetChanged();
			LockScreenPrefs.putString(this, "key_widget_name", widgetLabel);
			LockScreenPrefs.putInt(this, "key_widget_id", widgetId);
		}
	}
}
