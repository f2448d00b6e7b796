// Stands in for the Analytics measurement client behind FirebaseAnalytics: inert.
package e.b.b.b.i.m;

import java.util.concurrent.Executor;

public class s2 {

	/** Executor for the client's work. */
	public final Executor c = Runnable::run;
}
