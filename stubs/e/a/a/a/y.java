// Stands in for Play Billing's acknowledge timeout task.
package e.a.a.a;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

public class y implements Runnable {

	private final AcknowledgePurchaseResponseListener listener;

	public y(AcknowledgePurchaseResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onAcknowledgePurchaseResponse(p.m);
	}
}
