// Stands in for Play services' GoogleSignInOptions: the requested scopes and flags.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not Parcelable here, unlike Play services' GoogleSignInOptions.
 */
public final class GoogleSignInOptions {

	public static final Scope x = new Scope("openid");
	public static final Scope y = new Scope("https://www.googleapis.com/auth/games_lite");
	public static final Scope z = new Scope("https://www.googleapis.com/auth/games");

	/** DEFAULT_GAMES_SIGN_IN */
	public static final GoogleSignInOptions B;

	static {
		ArrayList<Scope> scopes = new ArrayList<>();
		scopes.add(y);
		B = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap<>(), null);
	}

	public final ArrayList<Scope> n;
	public final Account o;
	public final boolean p;
	public final boolean q;
	public final boolean r;
	public final String s;
	public final String t;
	public final ArrayList<e.b.b.b.b.a.e.c.a> u;
	public final String v;

	public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idTokenRequested,
			boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain,
			Map<Integer, e.b.b.b.b.a.e.c.a> extensions, String logSessionId) {
		n = scopes;
		o = account;
		p = idTokenRequested;
		q = serverAuthCodeRequested;
		r = forceCodeForRefreshToken;
		s = serverClientId;
		t = hostedDomain;
		u = extensions == null ? new ArrayList<>() : new ArrayList<>(extensions.values());
		v = logSessionId;
	}

	/** The extensions by their type. */
	public static Map<Integer, e.b.b.b.b.a.e.c.a> g2(List<e.b.b.b.b.a.e.c.a> extensions) {
		Map<Integer, e.b.b.b.b.a.e.c.a> map = new HashMap<>();
		if (extensions != null) {
			for (e.b.b.b.b.a.e.c.a extension : extensions) {
				map.put(extension.a, extension);
			}
		}
		return map;
	}

	/** getScopes */
	public ArrayList<Scope> e2() {
		return new ArrayList<>(n);
	}
}
