// Stands in for Play Billing's BillingClient in its obfuscated form.
package e.a.a.a;

import com.android.billingclient.api.BillingClient;

public abstract class c_2 extends BillingClient {
}
