// Stands in for Play Billing's SKU entry of a details query.
package e.a.a.a;

public class r {

	public r(String sku) {
	}
}
