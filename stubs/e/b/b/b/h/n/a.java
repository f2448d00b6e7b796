// Stands in for Play Games' Achievement.
package e.b.b.b.h.n;

public interface a {

	/** getAchievementId */
	String P();

	/** getState: 0 = unlocked */
	int c1();
}
