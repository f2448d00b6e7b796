/*
 * Stateless singleton handed to purchase acknowledgement so that the call has a listener; one
 * shared INSTANCE is enough because it holds no state.
 */
package app.billing.ui;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class EmptyCallback implements AcknowledgePurchaseResponseListener {
  public static final EmptyCallback INSTANCE = new EmptyCallback();

  @Override
  public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    // The acknowledgement result is ignored
  }
}
