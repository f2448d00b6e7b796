// Stands in for Play services' ApiException.
package e.b.b.b.d.n;

import com.google.android.gms.common.api.Status;

public class b extends Exception {

	public final Status m;

	public b(Status status) {
		super(status.n + ": " + (status.o != null ? status.o : ""));
		m = status;
	}
}
