// Stands in for the Analytics task that sets analytics collection on or off (inert: nothing is collected).
package e.b.b.b.i.m;

public class o1 implements Runnable {

	public o1(s2 client, Boolean enabled) {
	}

	@Override
	public void run() {
	}
}
