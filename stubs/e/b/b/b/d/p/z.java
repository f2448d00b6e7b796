// Stands in for Play services' PendingResultUtil bridge: completes a task from a pending sign-in result.
package e.b.b.b.d.p;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class z implements BasePendingResult.StatusListener {

	private final e.b.b.b.d.n.n.l_2<?> pending;
	private final e.b.b.b.n.j_2 taskSource;
	private final e.b.b.b.b.a.e.a.b resultConverter;
	private final o.b statusConverter;

	public z(e.b.b.b.d.n.n.l_2<?> pending, e.b.b.b.n.j_2 taskSource, e.b.b.b.b.a.e.a.b resultConverter,
			o.b statusConverter) {
		this.pending = pending;
		this.taskSource = taskSource;
		this.resultConverter = resultConverter;
		this.statusConverter = statusConverter;
	}

	@Override
	public void onComplete(Status status) {
		if (status.e2()) {
			taskSource.setResult(resultConverter.convert((e.b.b.b.b.a.e.b) pending.a.getResult()));
		} else {
			taskSource.setException(statusConverter.convert(status));
		}
	}
}
