/*
 * Stores the unlock pattern as a digit string under key_pattern in LockScreenPrefs and compares
 * entries by turning them into the same kind of string. Both saving and checking go through
 * patternToString, so a saved pattern and an entry match only when their elements print alike in
 * the same order.
 */
package com.app.free.studio.view;

import android.content.Context;

import com.app.free.studio.lockscreen.LockScreenPrefs;

import java.util.List;

/**
 * Saves the unlock pattern and checks entries against it. A pattern is a list of cell indices.
 */
public final class PatternChecker {
	private final Context context;

	public PatternChecker(Context context) {
		this.context = context;
	}

	public void saveLockPattern(List pattern) {
		LockScreenPrefs.putString(context, "key_pattern", patternToString(pattern));
	}

	/** True only when a pattern is saved and the entry is the same cells in the same order. */
	public boolean checkPattern(List pattern) {
		// With nothing saved the read gives the default, and that case never matches, not even an
		// empty entry.
		String saved = LockScreenPrefs.getString(context, "key_pattern", "");
		return !"".equals(saved) && saved.equals(patternToString(pattern));
	}

	/** The cell indices as digits, in drawing order: "01258". */
	public static String patternToString(List pattern) {
		StringBuilder builder = new StringBuilder();
		for (Object cell : pattern) {
			// Each element is appended by its string form, so Integer cells give one digit each
			// and the list's order is kept.
			builder.append(cell);
		}
		return builder.toString();
	}
}
