// Stands in for Firebase Crashlytics' FirebaseCrashlytics: inert, nothing is reported.
package e.b.d.t;

public class i_2 {

	private static final i_2 INSTANCE = new i_2();

	/** getInstance */
	public static i_2 a() {
		return INSTANCE;
	}

	/** setCrashlyticsCollectionEnabled */
	public void b(boolean enabled) {
	}

	/** setCustomKey */
	public void c(String key, String value) {
	}

	/** setUserId */
	public void d(String userId) {
	}
}
