// Stands in for Play Billing's details-query timeout task (the stand-in never times out).
package e.a.a.a;

public class u implements Runnable {

	public u(Object listener) {
	}

	@Override
	public void run() {
	}
}
