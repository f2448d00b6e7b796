// Stands in for the Play services Tasks API Continuation (used by i_2.k, continueWithTask).
package e.b.b.b.n;

public interface a<TResult, TContinuationResult> {
	i_2<TContinuationResult> a(i_2<TResult> task) throws Exception;
}
