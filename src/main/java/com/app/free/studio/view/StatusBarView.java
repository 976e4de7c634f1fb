/*
 * Status strip showing battery level, signal icon and operator name, each of which can be switched
 * off in preferences. The constructor creates the battery or signal monitor only when one of that
 * monitor's two display preferences is on. Monitors start on attach and stop on detach, with this
 * view as their listener. Their callbacks are queued on handler as messages 100 and 101, and the
 * static updateBattery and updateSignal write values into the child views. onFinishInflate also
 * derives showMore from the SIM operator code and stores it in preferences.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Handler;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.libs.FontManager;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.monitor.BatteryListener;
import com.app.free.studio.monitor.BatteryMonitor;
import com.app.free.studio.monitor.PhoneSignalMonitor;
import com.app.free.studio.monitor.SignalStrengthListener;

public class StatusBarView extends RelativeLayout implements BatteryListener,
		SignalStrengthListener {
	static final int[] signalIcons = { R.drawable.phone_signal_1,
			R.drawable.phone_signal_2, R.drawable.phone_signal_3,
			R.drawable.phone_signal_4, R.drawable.phone_signal_5 };
	/**
	 * Seven battery levels, ordered from lowest to full; updateBattery indexes both sets by the
	 * same thresholds, so the green set must keep the same order and length.
	 */
	static final int[] batteryIcons = { R.drawable.battery_10,
			R.drawable.battery_20, R.drawable.battery_35,
			R.drawable.battery_50, R.drawable.battery_75,
			R.drawable.battery_90, R.drawable.battery_full };
	static final int[] batteryGreenIcons = { R.drawable.battery_10_green,
			R.drawable.battery_20_green, R.drawable.battery_35_green,
			R.drawable.battery_50_green, R.drawable.battery_75_green,
			R.drawable.battery_90_green, R.drawable.battery_full_green };
	private BatteryMonitor batteryMonitor;
	PhoneSignalMonitor signalMonitor;
	ImageView batteryIcon;
	TextView batteryValueView;
	ImageView signalIcon;
	TextView operatorView;
	Context context;
	/**
	 * Defaults to true. onFinishInflate clears it for the listed operator codes or when the SIM
	 * query fails, and updateSignal chooses its icon from it.
	 */
	boolean showMore = true;
	private Handler handler = new StatusBarHandler(this);

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		SharedPreferences preferences = LockScreenPrefs.getPreferences(context);

		// Both preferences default to true, so a monitor stays null only when both of its
		// preferences are off; the later code checks for null.
		if (preferences.getBoolean("key_battery_display", true)
				|| preferences.getBoolean("key_battery_percent",
						true)) {
			this.batteryMonitor = new BatteryMonitor();
		}

		if (preferences.getBoolean("key_signal_display", true)
				|| preferences.getBoolean("key_operator_display",
						true)) {
			this.signalMonitor = new PhoneSignalMonitor();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		SharedPreferences preference = LockScreenPrefs.getPreferences(this.context);
		this.batteryIcon = (ImageView) findViewById(R.id.battery);
		batteryIcon.setVisibility((preference.getBoolean(
				"key_battery_display", true)) ? View.VISIBLE
				: View.GONE);
		this.batteryValueView = (TextView) findViewById(R.id.battery_value);
		if (preference.getBoolean("key_battery_percent", true)) {
			this.batteryValueView.setVisibility(View.VISIBLE);
			FontManager.applyFont(context,
					"key_battery_font", batteryValueView, true);
		} else {
			this.batteryValueView.setVisibility(View.GONE);
		}
		this.signalIcon = (ImageView) findViewById(R.id.signal);
		if (!preference.getBoolean("key_signal_display", true)) {
			this.signalIcon.setVisibility(View.GONE);
		}
		this.operatorView = (TextView) findViewById(R.id.operator);
		if (!preference.getBoolean("key_operator_display", true)) {
			this.operatorView.setVisibility(View.GONE);
		} else {
			FontManager.applyFont(context, "key_operator_font", operatorView, false);
		}

		FontManager.applyFont(context, "key_battery_font",
				this.batteryValueView, true);
		this.batteryValueView.setTextColor(LockScreenPrefs.getInt(context,
				"key_battery_color", Color.WHITE));

		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only the listed operator codes, or an exception from the telephony query, set
			// showMore to false; a null or any other code leaves it true.
			String operator = manager.getSimOperator();
			if (operator != null) {

				if (operator.equals("46000") || operator.equals("46002")) {
					// 处理中国移动卡
					showMore = false;
				} else if (operator.equals("46001")) {
					// 处理中国联通卡
					showMore = false;
				} else if (operator.equals("46003")) {
					// 中国电信
					showMore = false;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			showMore = false;
		}
		// The stored value can later be set to false by updateSignal.
		LockScreenPrefs.putBoolean(context, "key_show_more", showMore);

	}

	/**
	 * Listening happens only while attached, and onDetachedFromWindow stops it.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (this.signalMonitor != null) {
			this.signalMonitor.setListener(this);
			this.signalMonitor.startListening(this.context);
		}

		if (this.batteryMonitor != null) {
			this.batteryMonitor.setListener(this);
			this.batteryMonitor.register(this.context);
		}

	}

	/**
	 * Failures while stopping the monitors are printed and not rethrown.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		try {
			if (this.batteryMonitor != null) {
				this.batteryMonitor.unregister(this.context);
			}

			if (this.signalMonitor != null) {
				this.signalMonitor.stopListening();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes any pending message 100 before queueing the new one, so only the latest status
	 * (arg1) and level (arg2) is waiting.
	 */
	@Override
	public final void onBatteryChanged(int status, int level) {
		this.handler.removeMessages(100);
		this.handler.obtainMessage(100, status, level).sendToTarget();
	}

	/**
	 * A null strength is dropped; otherwise it replaces any queued message 101 as that message's
	 * object.
	 */
	@Override
	public final void onSignalChanged(SignalStrength strength) {

		if (strength != null) {
			this.handler.removeMessages(101);
			this.handler.obtainMessage(101, strength).sendToTarget();
		}
	}

	/** Shows the battery level as text and picks the icon; while charging it uses the green set. */
	static void updateBattery(StatusBarView view, int status, int level) {
		int[] icons;
		if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
			icons = batteryGreenIcons;
		} else {
			icons = batteryIcons;
		}
		// Above 95 gives index 6, above 85 index 5, above 60 index 4, above 35 index 3, above 20
		// index 2, above 10 index 1, otherwise 0; level 50 gives index 3 and level 10 gives index
		// 0.
		int icon = level > 95 ? icons[6]
				: level > 85 ? icons[5] : level > 60 ? icons[4] : level > 35 ? icons[3]
						: level > 20 ? icons[2] : level > 10 ? icons[1] : icons[0];
		view.batteryValueView.setText(level + "%");
		view.batteryIcon.setImageResource(icon);
	}

	/** Updates the signal icon and the operator name. */
	static void updateSignal(StatusBarView view, SignalStrength strength) {
		// The icon follows showMore: true gives phone_signal_4 and false gives phone_signal_5.
		int icon = view.showMore ? R.drawable.phone_signal_4 : R.drawable.phone_signal_5;
		view.signalIcon.setImageResource(icon);
		try {
			String operatorName = view.signalMonitor.getOperatorName();
			// With a non-empty network operator name, the views are shown as the preferences
			// allow, and a key_operator_name set by the user takes the place of the network name.
			if (operatorName != null && !operatorName.equals("")) {
				SharedPreferences preferences = LockScreenPrefs.getPreferences(view.context);
				if (preferences.getBoolean("key_operator_display", true)) {
					String name = preferences.getString("key_operator_name", operatorName);
					view.operatorView.setText(name);
					view.operatorView.setVisibility(View.VISIBLE);
					view.operatorView.setTextColor(LockScreenPrefs.getInt(view.context,
							"key_operator_text_color", Color.WHITE));
				}
				if (preferences.getBoolean("key_signal_display", true)) {
					view.signalIcon.setVisibility(View.VISIBLE);
				}
			} else {
				// Without an operator name, both views become invisible but keep their layout
				// space, and key_show_more is stored as false.
				view.operatorView.setVisibility(View.INVISIBLE);
				view.signalIcon.setVisibility(View.INVISIBLE);
				LockScreenPrefs.putBoolean(view.context, "key_show_more", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
