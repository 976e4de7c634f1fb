/*
 * Parcelable creator that rebuilds a SavedState through its Parcel constructor and makes
 * SavedState arrays, as Android's Parcelable contract requires.
 */
package com.app.free.studio.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SavedState> {
    @Override
    public final SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
    }

    @Override
    public final SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
