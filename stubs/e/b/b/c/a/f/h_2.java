// Stands in for Play Core's ReviewService: there is no Play Store service to bind, so review is not available.
package e.b.b.c.a.f;

import android.content.Context;

public class h_2 {

	/** The connection to the store's review service. */
	public static final class Connection {
		public void a(Runnable request) {
			request.run();
		}
	}

	public static final e.b.b.c.a.d.f_2 c = new e.b.b.c.a.d.f_2("ReviewService");

	/** Always null: no review service is bound. */
	public final Connection a = null;
	/** The package name. */
	public final String b;

	public h_2(Context context) {
		b = context.getPackageName();
	}
}
