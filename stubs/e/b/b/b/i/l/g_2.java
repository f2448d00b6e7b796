// Stands in for Play Games' submit-score call.
package e.b.b.b.i.l;

public class g_2 {

	public g_2(String leaderboardId, long score) {
	}
}
