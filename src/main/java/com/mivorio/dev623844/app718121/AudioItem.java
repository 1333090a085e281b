/*
 * A Parcelable that carries no data: writeToParcel writes nothing, and CREATOR builds a new empty
 * instance through the private constructor, so every parcel round trip gives back an equal empty
 * object.
 */
package com.mivorio.dev623844.app718121;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		public final AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}

		public final AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	private AudioItem() {
	}

	public final int describeContents() {
		return 0;
	}

	public final void writeToParcel(Parcel dest, int flags) {
	}
}
