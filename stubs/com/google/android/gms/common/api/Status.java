// Stands in for Play services' Status: a status code and message, parcelable for sign-in results.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable, Result {

	/** RESULT_SUCCESS */
	public static final Status r = new Status(0, null);
	/** RESULT_INTERNAL_ERROR */
	public static final Status t = new Status(8, null);

	public static final Creator<Status> CREATOR = new Creator<Status>() {
		@Override
		public Status createFromParcel(Parcel in) {
			return new Status(in.readInt(), in.readString());
		}

		@Override
		public Status[] newArray(int size) {
			return new Status[size];
		}
	};

	/** The status code. */
	public final int n;
	public final String o;

	public Status(int statusCode, String message) {
		n = statusCode;
		o = message;
	}

	/** isSuccess */
	public boolean e2() {
		return n <= 0;
	}

	@Override
	public Status getStatus() {
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Written as a plain int then string, not in Play services' own Status parcel layout.
		out.writeInt(n);
		out.writeString(o);
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + n + ", message=" + o + "}";
	}
}
