// Stands in for Play Games' unlock-achievement call.
package e.b.b.b.i.l;

public class l0 {

	public l0(String achievementId) {
	}
}
