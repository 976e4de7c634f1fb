/*
 * Loads typefaces from the app's assets, caching each by file name in a process-wide table, and
 * applies a stored font choice to a TextView. applyFont reads an integer index for the preference
 * key, defaulting through getFontIndex, and maps it one of two ways. With embedFontName, indices
 * below the length of FONT_FILES pick an asset file and higher ones pick a built-in family and
 * style. Otherwise 0 to 6 pick built-in families and 7 to 10 pick asset files.
 */
package com.app.free.studio.libs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.util.Hashtable;

public final class FontManager {
	/**
	 * Shared by all callers and guarded by synchronizing on itself; a failed load is not stored,
	 * so the same file is tried again on the next call.
	 */
	private static final Hashtable typefaceCache = new Hashtable();
	public static final String FONT_FILES[] = { "clock.ttf", "clock2.ttf", "clock3.ttf", "clock4.ttf", "clock5.ttf", "clock7.ttf" };

	public static Typeface loadTypeface(Context context, String typeface) {
		synchronized (typefaceCache) {
			if (!typefaceCache.containsKey(typeface)) {
				try {
					Typeface t = Typeface.createFromAsset(context.getAssets(), typeface);
					typefaceCache.put(typeface, t);
				} catch (Exception e) {
					Log.e("Typefaces", "Could not get typeface '" + typeface + "' because " + e.getMessage());
					return null;
				}
			}
			return (Typeface) typefaceCache.get(typeface);
		}
	}

	public static void clearCache() {
		synchronized (typefaceCache) {
			typefaceCache.clear();
		}
	}

	/**
	 * Gives the index used when no preference is stored for the key; any unlisted key falls back
	 * to 0.
	 */
	public static int getFontIndex(String fontKey) {
		if ("key_clock_font".equals(fontKey) || "key_date_font".equals(fontKey) || "key_battery_font".equals(fontKey) || "key_pin_num_font".equals(fontKey)) {
			return 0;
		} else if ("key_operator_font".equals(fontKey)) {
			return 7;
		} else if ("key_lock_text_font".equals(fontKey)) {
			return 8;
		} else if ("key_pin_pattern_font".equals(fontKey)) {
			return 11;
		} else {
			return 0;
		}
	}

	public static void applyFont(Context context, String fontKey, TextView v, boolean embedFontName) {
		int i = LockScreenPrefs.getInt(context, fontKey, getFontIndex(fontKey));
		Typeface font = null;
		int style = Typeface.ITALIC;
		if (embedFontName) {
			if (i < FONT_FILES.length) {
				// The second loadTypeface call is served from the cache filled by the first.
				if (loadTypeface(context, FONT_FILES[i]) != null) {
					v.setTypeface(loadTypeface(context, FONT_FILES[i]));
				}
			} else {
				// Example: with six font files, index 7 gives serif bold italic, while 13 leaves
				// font null so the view's typeface is left unchanged.
				switch (i) {
				case 6:
					font = Typeface.SERIF;
					style = Typeface.ITALIC;
					break;

				case 7:
					font = Typeface.SERIF;
					style = Typeface.BOLD_ITALIC;
					break;

				case 8:
					font = Typeface.SERIF;
					style = Typeface.BOLD;
					break;

				case 9:
					font = Typeface.SANS_SERIF;
					style = Typeface.ITALIC;
					break;

				case 10:
					font = Typeface.SANS_SERIF;
					style = Typeface.BOLD;
					break;

				case 11:
					font = Typeface.MONOSPACE;
					style = Typeface.BOLD;
					break;

				case 12:
					font = Typeface.MONOSPACE;
					style = Typeface.ITALIC;
					break;

				case 13:
					break;

				default:
					font = Typeface.SERIF;
					style = Typeface.ITALIC;
					break;
				}
				if (font != null) {
					v.setTypeface(font, style);
				}
			}
		} else {
			// Example: the operator key defaults to 7, which here loads clock.ttf with no style,
			// whereas under embedFontName the same 7 means serif bold italic; any index above 10
			// sets nothing.
			switch (i) {
			case 0:
				font = Typeface.SERIF;
				style = Typeface.ITALIC;
				break;

			case 1:
				font = Typeface.SERIF;
				style = Typeface.BOLD_ITALIC;
				break;

			case 2:
				font = Typeface.SERIF;
				style = Typeface.BOLD;
				break;

			case 3:
				font = Typeface.SANS_SERIF;
				style = Typeface.ITALIC;
				break;

			case 4:
				font = Typeface.SANS_SERIF;
				style = Typeface.BOLD;
				break;

			case 5:
				font = Typeface.MONOSPACE;
				style = Typeface.BOLD;
				break;

			case 6:
				font = Typeface.MONOSPACE;
				style = Typeface.ITALIC;
				break;

			case 7:
				font = loadTypeface(context, "clock.ttf");
				style = -1;
				break;

			case 8:
				font = loadTypeface(context, "slide.ttf");
				style = -1;
				break;

			case 9:
				font = loadTypeface(context, "clock6.ttf");
				style = -1;
				break;

			case 10:
				font = loadTypeface(context, "clock7.ttf");
				style = -1;
				break;

			default:
				style = -1;
				font = null;
				break;
			}
			// a style of -1 means the typeface is applied without a style
			if (font != null) {
				if (style != -1) {
					v.setTypeface(font, style);
				} else {
					v.setTypeface(font);
				}
			}
		}
	}
}
