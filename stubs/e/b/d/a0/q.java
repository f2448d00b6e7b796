// Stands in for Cloud Functions' FunctionsMultiResourceComponent: the FirebaseFunctions instances of one app, by region.
package e.b.d.a0;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class q {

	public final Map<String, o> a = new HashMap<>();
	/** the app's Context: the app object holds none, and the server stand-in needs none */
	public final Context b = null;
	/** context provider: the caller is taken from FirebaseAuth instead, so there is none */
	public final Object c = null;
	public final e.b.d.h_2 d;

	public q(e.b.d.h_2 app) {
		this.d = app;
	}
}
