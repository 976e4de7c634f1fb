/*
 * Inflates settings_item rows, or reuses recycled ones, and binds every part of the row from a
 * SettingsItem on each call, since a recycled row still carries the previous item's state. Switch
 * rows read their stored state through LockScreenPrefs, and each row gets a new white background
 * with rounded corners. context is package-visible so that NotificationAdapter's icon loader can
 * use it.
 */
package com.app.free.studio.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.free.studio.firefly.locker.R;
import com.app.free.studio.lockscreen.LockScreenPrefs;
import com.app.free.studio.view.IosSwitch;

import java.util.List;

import app.ui.list.model.SettingsItem;

/**
 * One row per SettingsItem: title, value, check mark, switch, icon, colour swatch and a background
 * rounded as the item's corner style says.
 */
public class SettingsAdapter extends BaseAdapter {
	/**
	 * In pixels, the unit GradientDrawable corner radii use.
	 */
	private static final float RADIUS = 12f;
	/**
	 * Must hold SettingsItems, because getView casts each one.
	 */
	private final List<?> items;
	final Context context;
	private final LayoutInflater inflater;

	public SettingsAdapter(List<?> items, Context context) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.settings_item, parent, false);
		SettingsItem item = (SettingsItem) items.get(position);

		TextView title = (TextView) row.findViewById(R.id.textValue);
		if (item.titleRes != 0) {
			title.setText(item.titleRes);
		} else {
			title.setText(item.title);
		}
		if (item.typeface != null) {
			if (item.typefaceStyle == -1) {
				title.setTypeface(item.typeface);
			} else {
				title.setTypeface(item.typeface, item.typefaceStyle);
			}
		}

		TextView value = (TextView) row.findViewById(R.id.value);
		if (item.valueRes != -1) {
			value.setText(item.valueRes);
		} else {
			value.setText(item.valueText);
		}

		row.findViewById(R.id.check).setVisibility(item.checkVisibility);

		IosSwitch toggle = (IosSwitch) row.findViewById(R.id.toggle);
		if (item.preference != null) {
			toggle.setVisibility(View.VISIBLE);
			// Unbound while the stored state is shown, so showing it writes nothing back.
			toggle.setPrefKey(null);
			// The stored value takes precedence, and the item's default shows only while nothing
			// is stored.
			toggle.setChecked(LockScreenPrefs.getBoolean(context, item.preference.key, item.preference.defaultValue));
			toggle.setPrefKey(item.preference.key);
		} else {
			toggle.setVisibility(View.GONE);
		}

		ImageView icon = (ImageView) row.findViewById(R.id.icon);
		if (item.iconRes != 0) {
			icon.setImageResource(item.iconRes);
			icon.setVisibility(View.VISIBLE);
		} else if (item.icon != null) {
			icon.setImageDrawable(item.icon);
			icon.setVisibility(View.VISIBLE);
		} else {
			// App rows whose icon is still loading come here, and the image stays gone until the
			// redraw.
			icon.setVisibility(View.GONE);
		}

		View swatch = row.findViewById(R.id.color);
		swatch.setVisibility(item.hasColor ? View.VISIBLE : View.GONE);
		// Set even while hidden, so a swatch that is later shown never keeps a recycled row's
		// colour.
		swatch.setBackgroundColor(item.color);

		// Each bind makes a new drawable, so rows never share one mutable background.
		row.setBackgroundDrawable(background(item.cornerStyle));
		return row;
	}

	private static GradientDrawable background(CornerStyle style) {
		// Example: ROUND_CORNER_TOP gives top 12 and bottom 0.
		float top = style == CornerStyle.ROUND_CORNER_TOP || style == CornerStyle.ROUND_CORNER_FULL ? RADIUS : 0;
		float bottom = style == CornerStyle.ROUND_CORNER_BOTTOM || style == CornerStyle.ROUND_CORNER_FULL ? RADIUS : 0;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		// The pairs run top-left, top-right, bottom-right, bottom-left, x then y, so TOP yields
		// {12,12,12,12,0,0,0,0}.
		drawable.setCornerRadii(new float[] { top, top, top, top, bottom, bottom, bottom, bottom });
		return drawable;
	}
}
