// Stands in for Play Billing's BillingResult (a response code and a debug message).
package com.android.billingclient.api;

public final class BillingResult extends e.a.a.a.g_2 {

	public BillingResult(int responseCode, String debugMessage) {
		super(responseCode, debugMessage);
	}
}
