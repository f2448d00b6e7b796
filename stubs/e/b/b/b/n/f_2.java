// Stands in for the Play services Tasks API OnSuccessListener (obfuscated form).
package e.b.b.b.n;

public interface f_2<TResult> {
	void a(TResult result);
}
