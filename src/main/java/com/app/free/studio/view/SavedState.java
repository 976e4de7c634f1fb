/*
 * Carries LockPatternView's pattern string, display-mode ordinal and two flags across a state
 * save. The view builds it from its fields, writeToParcel flattens it, and the Parcel constructor,
 * reached through CREATOR, reads the fields back in the same order.
 */
package com.app.free.studio.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * LockPatternView's saved state: the entered cells, the display mode and the two switches.
 */
final class SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	final String pattern;
	final int displayMode;
	final boolean inputEnabled;
	final boolean pathVisible;

	SavedState(Parcelable superState, String pattern, int displayMode, boolean inputEnabled, boolean pathVisible) {
		super(superState);
		this.pattern = pattern;
		this.displayMode = displayMode;
		this.inputEnabled = inputEnabled;
		this.pathVisible = pathVisible;
	}

	/**
	 * Reads must follow writeToParcel exactly: parent state, string, mode, then the two flags.
	 */
	SavedState(Parcel in) {
		super(in);
		pattern = in.readString();
		displayMode = in.readInt();
		// Booleans travel as ints, 1 for true and 0 for false.
		inputEnabled = in.readInt() != 0;
		pathVisible = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(pattern);
		out.writeInt(displayMode);
		out.writeInt(inputEnabled ? 1 : 0);
		out.writeInt(pathVisible ? 1 : 0);
	}
}
