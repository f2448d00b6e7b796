// Stands in for Firebase's FirebaseApp (obfuscated form): one default app with its options and components.
package e.b.d;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class h_2 extends FirebaseApp {

	private static h_2 defaultApp;

	/** Options of the app. */
	public final Options c = new Options("local-project");

	/** Component container. */
	public final Components d = new Components(this);

	/** getInstance: the default app, made on first use. */
	public static synchronized h_2 c() {
		// Unlike FirebaseApp.getInstance, which throws when no default app was initialized, the
		// first call here makes one.
		if (defaultApp == null) {
			defaultApp = new h_2();
		}
		return defaultApp;
	}

	/** checkNotDeleted: the app is never deleted. */
	public void a() {
	}

	public static final class Options {

		/** projectId */
		public final String g;

		Options(String projectId) {
			g = projectId;
		}
	}

	/**
	 * Holds one instance per component class, made on first request through its public constructor that
	 * takes the app, or else its public no-argument constructor.
	 */
	public static final class Components {

		private final h_2 app;
		private final Map<Class<?>, Object> instances = new HashMap<>();

		Components(h_2 app) {
			this.app = app;
		}

		public synchronized <T> T a(Class<T> type) {
			Object instance = instances.get(type);
			if (instance == null) {
				try {
					try {
						// This builds the component by reflection, whereas Firebase hands out only
						// registered components.
						instance = type.getConstructor(h_2.class).newInstance(app);
					} catch (NoSuchMethodException ex) {
						instance = type.getConstructor().newInstance();
					}
				} catch (ReflectiveOperationException ex) {
					throw new IllegalStateException("Cannot create component " + type.getName(), ex);
				}
				instances.put(type, instance);
			}
			return type.cast(instance);
		}
	}
}
