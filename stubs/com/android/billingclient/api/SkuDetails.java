// Stands in for Play Billing's SkuDetails (the stand-in store lists no products).
package com.android.billingclient.api;

public final class SkuDetails {
}
