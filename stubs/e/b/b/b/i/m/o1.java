// Stands in for the Analytics task that sets analytics collection on or off.
package e.b.b.b.i.m;

public class o1 implements Runnable {

	private final s2 client;
	private final Boolean enabled;

	public o1(s2 client, Boolean enabled) {
		this.client = client;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		client.collectionEnabled = enabled;
	}
}
