// Stands in for Play Games' set-achievement-steps call.
package e.b.b.b.i.l;

public class m0 {

	public m0(String achievementId, int steps) {
	}
}
