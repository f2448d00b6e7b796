// Stands in for Play Billing's querySkuDetails request: the stand-in store lists no products.
package e.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class k_2 implements Callable<Object> {

	public k_2(d_2 client, String skuType, List skuList, Object listener) {
	}

	@Override
	public Object call() {
		return null;
	}
}
