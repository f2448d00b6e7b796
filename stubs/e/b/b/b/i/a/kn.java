// Stands in for Mobile Ads' flag value source: every flag keeps its default.
package e.b.b.b.i.a;

public class kn {

	public static class Flags {
		public <T> T a(zq<T> flag) {
			return flag.a;
		}
	}

	public static final kn d = new kn();

	public final Flags c = new Flags();
}
