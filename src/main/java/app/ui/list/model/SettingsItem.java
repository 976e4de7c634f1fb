/*
 * Holds the data of one row that SettingsAdapter draws: where its title and value come from, and
 * whether a switch, check mark, icon, colour swatch or typeface appears. Every public constructor
 * calls the private one and fills the fields it has no parameter for with the values
 * SettingsAdapter treats as absent: titleRes 0, valueRes -1, iconRes 0, a null icon and typeface,
 * typefaceStyle -1 and no colour. The non-final fields can change after construction; icon is
 * filled in later for app rows.
 */
package app.ui.list.model;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.app.free.studio.navigation.BooleanPreference;
import com.app.free.studio.navigation.CornerStyle;

/**
 * One row of a settings list. The title is a string resource or a text; the value is a string
 * resource (valueRes, -1 for none) or a text (valueText). A row with a preference shows a switch.
 */
public final class SettingsItem {
	/**
	 * Null means the row has no switch, and SettingsAdapter hides the toggle.
	 */
	public final BooleanPreference preference;
	public final CornerStyle cornerStyle;
	/**
	 * 0 means the title text is shown instead.
	 */
	public final int titleRes;
	public final String title;
	/**
	 * -1 is the mark SettingsAdapter tests for; any other value is used as a string resource and
	 * valueText is ignored.
	 */
	public int valueRes = -1;
	public String valueText;
	/**
	 * A View visibility constant, applied as it is to the check mark; INVISIBLE keeps the mark's
	 * space.
	 */
	public int checkVisibility = View.INVISIBLE;
	/** The colour swatch's colour; only colour rows show a swatch. */
	public int color;
	/**
	 * Set only by the colour-row constructor; without it the swatch stays hidden whatever color
	 * holds.
	 */
	public final boolean hasColor;
	/**
	 * Checked before icon, so a non-zero iconRes wins over a loaded drawable.
	 */
	public final int iconRes;
	/**
	 * IconLoader writes this in background work, and the main thread reads it once the adapter
	 * redraws; null hides the image when iconRes is 0.
	 */
	public Drawable icon;
	/**
	 * Key for the app icon lookup; null on every row except app rows.
	 */
	public final String packageName;
	public final Typeface typeface;
	/** The typeface style, or -1 to apply the typeface as it is. */
	public final int typefaceStyle;

	private SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, int titleRes, String title, int valueRes,
			String valueText, int checkVisibility, int iconRes, Drawable icon, String packageName, Typeface typeface,
			int typefaceStyle, boolean hasColor, int color) {
		this.preference = preference;
		this.cornerStyle = cornerStyle;
		this.titleRes = titleRes;
		this.title = title;
		this.valueRes = valueRes;
		this.valueText = valueText;
		this.checkVisibility = checkVisibility;
		this.iconRes = iconRes;
		this.icon = icon;
		this.packageName = packageName;
		this.typeface = typeface;
		this.typefaceStyle = typefaceStyle;
		this.hasColor = hasColor;
		this.color = color;
	}

	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, int titleRes, int valueRes) {
		this(preference, cornerStyle, titleRes, null, valueRes, null, View.INVISIBLE, 0, null, null, null, -1, false, 0);
	}

	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, int titleRes, String valueText) {
		// valueRes is -1 here, so the adapter shows valueText.
		this(preference, cornerStyle, titleRes, null, -1, valueText, View.INVISIBLE, 0, null, null, null, -1, false, 0);
	}

	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, String title, int valueRes, int checkVisibility) {
		this(preference, cornerStyle, 0, title, valueRes, null, checkVisibility, 0, null, null, null, -1, false, 0);
	}

	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, String title, String valueText,
			int checkVisibility) {
		this(preference, cornerStyle, 0, title, -1, valueText, checkVisibility, 0, null, null, null, -1, false, 0);
	}

	/** A colour row: iconRes is a drawable shown before the title, 0 for none. */
	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, int titleRes, int valueRes, int iconRes,
			int color) {
		this(preference, cornerStyle, titleRes, null, valueRes, null, View.INVISIBLE, iconRes, null, null, null, -1, true,
				color);
	}

	/** An app row: its icon and the package it stands for. */
	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, String title, int valueRes, Drawable icon,
			String packageName) {
		// The icon may be null, and NotificationAdapter.refresh then queues the row for loading.
		this(preference, cornerStyle, 0, title, valueRes, null, View.INVISIBLE, 0, icon, packageName, null, -1, false, 0);
	}

	/** A font row showing its title in the typeface as it is. */
	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, String title, int valueRes, Typeface typeface,
			int checkVisibility) {
		this(preference, cornerStyle, 0, title, valueRes, null, checkVisibility, 0, null, null, typeface, -1, false, 0);
	}

	/** A font row showing its title in the typeface with a style. */
	public SettingsItem(BooleanPreference preference, CornerStyle cornerStyle, String title, int valueRes, Typeface typeface,
			int typefaceStyle, int checkVisibility) {
		this(preference, cornerStyle, 0, title, valueRes, null, checkVisibility, 0, null, null, typeface, typefaceStyle,
				false, 0);
	}
}
