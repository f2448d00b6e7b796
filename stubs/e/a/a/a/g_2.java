// Stands in for Play Billing's BillingResult in its obfuscated form.
package e.a.a.a;

public class g_2 {

	/** Response code, 0 = OK. */
	public int a;

	public g_2(int responseCode, String debugMessage) {
		// The debug message is dropped.
		a = responseCode;
	}
}
