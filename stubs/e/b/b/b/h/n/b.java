// Stands in for Play Games' AchievementBuffer.
package e.b.b.b.h.n;

import java.util.List;

public class b extends e.b.b.b.d.o.a<a> {

	public b(List<a> achievements) {
		super(achievements);
	}
}
