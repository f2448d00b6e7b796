// Stands in for Play services' GoogleSignInClient.
package e.b.b.b.b.a.e;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a extends e.b.b.b.d.n.c_2 {

	/** ResultConverter: a sign-in result to its account. */
	public interface b {
		GoogleSignInAccount convert(e.b.b.b.b.a.e.b result);
	}

	public static final b j = result -> result.n;

	public a(Activity activity, GoogleSignInOptions options) {
		super(activity, options);
	}

	/** The sign-in implementation: 2 = Play services (1 = fallback, 3 = none). */
	public int g() {
		// This is fixed at 2, whereas Play services picks the implementation from what the device
		// supports.
		return 2;
	}

	/** signOut: forgets the saved account and options; the task is already complete. */
	public e.b.b.b.n.i_2<Void> signOut() {
		e.b.b.b.b.a.e.c.p store = e.b.b.b.b.a.e.c.p.b(a_4);
		synchronized (store) {
			store.b_3 = null;
			store.c = null;
		}
		e.b.b.b.n.j_2<Void> source = new e.b.b.b.n.j_2<>();
		source.setResult(null);
		return source.a;
	}
}
