// Stands in for Play Billing's BillingClientImpl: never connected, so every query answers "unpaid".
package e.a.a.a;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {

	/**
	 * The test hook: only a test's own code sets this. While it is non-null the stand-in store counts as
	 * connected and reports exactly these purchases as owned; while it is null (always, outside tests) the
	 * client is never ready and no purchase exists.
	 */
	public static List<Purchase> ownedPurchasesForTest;

	/** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
	public int a_4;
	/** Library version sent with the bind intent. */
	public String b = "stand-in";
	public final t d;
	public final Context e_3;
	/** The bound billing service; the stand-in never binds one. */
	public Object f;
	public o g;
	/** Whether acknowledging purchases is supported; the stand-in does not support it. */
	public boolean l;
	public ExecutorService r;

	public d_2(Context context) {
		e_3 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		d = new t(e_3);
	}

	/** isReady */
	public boolean a() {
		return ownedPurchasesForTest != null;
	}

	/** The result for a request that could not be started. */
	public BillingResult b() {
		return p.l;
	}

	/** Runs the request at once on the calling thread and returns its finished future. */
	public <T> Future<T> d(Callable<T> callable, long timeoutMillis, Runnable onTimeout) {
		// Unlike Play Billing, the timeout and the onTimeout task are ignored, so a request can
		// never time out.
		FutureTask<T> task = new FutureTask<>(callable);
		task.run();
		return task;
	}
}
