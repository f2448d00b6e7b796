// Stands in for Play services' BaseImplementation.ApiMethodImpl: a call that sets its own result when run.
package e.b.b.b.d.n.n;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class d_2<R extends Result> extends BasePendingResult<R> {

	public abstract void run();
}
