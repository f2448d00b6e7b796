// Stands in for the Play services Tasks API OnCompleteListener (obfuscated form).
package e.b.b.b.n;

public interface d_2<TResult> {
	void a(i_2<TResult> task);
}
