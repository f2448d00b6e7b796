// Stands in for Play Billing's queryPurchases request: no purchases, unless a test has set some.
package e.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class i_2 implements Callable<Purchase.a> {

	public i_2(d_2 client, String skuType) {
	}

	@Override
	public Purchase.a call() {
		List<Purchase> owned = d_2.ownedPurchasesForTest;
		if (owned == null) {
			return new Purchase.a(p.c, null);
		}
		return new Purchase.a(p.k, new ArrayList<>(owned));
	}
}
