// Stands in for Play Games' unlock-achievement call.
package e.b.b.b.i.l;

public class l0 {

	public final String a;

	public l0(String achievementId) {
		a = achievementId;
	}
}
