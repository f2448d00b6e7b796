// Stands in for Play Billing's Purchase; no stand-in creates one, only a test's own code (see e.a.a.a.d_2.ownedPurchasesForTest).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class Purchase {

	/** The purchase data as sent by the store, e.g. productId, purchaseState, acknowledged, purchaseToken. */
	public final JSONObject c;

	public Purchase(String json) throws JSONException {
		c = new JSONObject(json);
	}

	/** PurchasesResult: the outcome of a purchases query. */
	public static final class a {

		/** The purchases found, or null when the query failed. */
		public final List<Purchase> a;

		public a(BillingResult result, List<Purchase> purchases) {
			// The result argument is not kept, where Play Billing's PurchasesResult also holds it
			// for getBillingResult.
			a = purchases;
		}
	}
}
