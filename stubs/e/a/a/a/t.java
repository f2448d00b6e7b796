// Stands in for Play Billing's BillingBroadcastManager.
package e.a.a.a;

import android.content.Context;

public class t {

	public final Context a_4;
	public final s b;

	public t(Context context) {
		a_4 = context;
		b = new s(this);
	}

	/** Unregisters the receiver if it is registered. */
	public void a() {
		if (b.b) {
			try {
				a_4.unregisterReceiver(b);
			} catch (IllegalArgumentException e) {
				// not registered
			}
			b.b = false;
		}
	}
}
