// Stands in for Mobile Ads' initialization status listener.
package e.b.b.b.i.a;

public class wp {

	public wp(xp manager) {
	}
}
