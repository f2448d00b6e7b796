// Stands in for Play Games' set-achievement-steps call.
package e.b.b.b.i.l;

public class m0 {

	public final String a;
	public final int b;

	public m0(String achievementId, int steps) {
		a = achievementId;
		b = steps;
	}
}
