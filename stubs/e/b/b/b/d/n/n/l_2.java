// Stands in for Play services' OptionalPendingResultImpl.
package e.b.b.b.d.n.n;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class l_2<R extends Result> {

	public final BasePendingResult<R> a;

	public l_2(BasePendingResult<R> result) {
		a = result;
	}

	/** addStatusListener */
	public void c(BasePendingResult.StatusListener listener) {
		a.addStatusListener(listener);
	}
}
