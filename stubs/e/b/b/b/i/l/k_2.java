// Stands in for Play Games' open-snapshot call.
package e.b.b.b.i.l;

public class k_2 {

	public final String a;
	public final boolean b;
	public final int c;

	public k_2(String name, boolean createIfMissing, int conflictPolicy) {
		a = name;
		b = createIfMissing;
		c = conflictPolicy;
	}
}
