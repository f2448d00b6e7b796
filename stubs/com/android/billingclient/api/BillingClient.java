// Stands in for Play Billing's BillingClient (the one implementation is e.a.a.a.d_2).
package com.android.billingclient.api;

/**
 * Declares no methods, unlike Play Billing's BillingClient.
 */
public abstract class BillingClient {
}
