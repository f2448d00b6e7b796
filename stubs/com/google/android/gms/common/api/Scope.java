// Stands in for Play services' OAuth Scope: equal by its URI.
package com.google.android.gms.common.api;

public final class Scope {

	public final String a;

	public Scope(String uri) {
		// A null or empty URI is stored unchecked, where Play services' Scope throws.
		a = uri;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Scope && a.equals(((Scope) other).a);
	}

	@Override
	public int hashCode() {
		return a.hashCode();
	}

	@Override
	public String toString() {
		return a;
	}
}
