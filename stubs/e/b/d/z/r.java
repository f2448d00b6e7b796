// Stands in for Firestore's FirebaseFirestoreSettings and its Builder.
package e.b.d.z;

public class r {

	/** persistenceEnabled */
	public final boolean c;

	private r(b builder) {
		this.c = builder.c;
	}

	/** Builder */
	public static class b {

		/** persistenceEnabled */
		public boolean c = true;

		/** build */
		public r a() {
			return new r(this);
		}
	}
}
