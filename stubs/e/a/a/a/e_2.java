// Stands in for Play Billing's BillingClientStateListener (onBillingSetupFinished).
package e.a.a.a;

public interface e_2 {
	void a(g_2 result);
}
