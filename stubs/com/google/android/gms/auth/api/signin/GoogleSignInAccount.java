// Stands in for Play services' GoogleSignInAccount; the stand-ins never sign anyone in, so none is created.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public final class GoogleSignInAccount implements Parcelable {

	/** Expiry time in seconds. */
	public long t;
	/** Granted scopes. */
	public final Set<Scope> v = new HashSet<>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only the expiry is written, and there is no CREATOR to read it back, unlike Play
		// services' class.
		out.writeLong(t);
	}
}
