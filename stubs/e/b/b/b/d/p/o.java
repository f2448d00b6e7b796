// Stands in for Play services' PendingResultUtil and its status converter.
package e.b.b.b.d.p;

import com.google.android.gms.common.api.Status;

public final class o {

	/** StatusConverter: a failed status to its exception. */
	public interface b {
		Exception convert(Status status);
	}

	public static final b a = e.b.b.b.d.l_2::C;

	private o() {
	}
}
