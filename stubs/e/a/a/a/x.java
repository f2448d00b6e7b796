// Stands in for Play Billing's acknowledgePurchase request: there is no service to acknowledge with.
package e.a.a.a;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

import java.util.concurrent.Callable;

public class x implements Callable<Object> {

	private final AcknowledgePurchaseResponseListener listener;

	/**
	 * The client and params are ignored.
	 */
	public x(d_2 client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public Object call() {
		listener.onAcknowledgePurchaseResponse(p.c);
		return null;
	}
}
