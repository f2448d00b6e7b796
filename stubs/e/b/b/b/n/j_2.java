// Stands in for the Play services Tasks API TaskCompletionSource.
package e.b.b.b.n;

public class j_2<TResult> {

	/** The task this source completes. */
	public final i_2<TResult> a = new i_2<>();

	public void setResult(TResult result) {
		if (!a.complete(result, null, false)) {
			throw new IllegalStateException("Task is already complete");
		}
	}

	public void setException(Exception e) {
		if (!a.complete(null, e, true)) {
			throw new IllegalStateException("Task is already complete");
		}
	}
}
