// Stands in for Firestore's FieldPath.
package e.b.d.z;

import java.util.Arrays;
import java.util.List;

public class o {

	public final List<String> segments;

	private o(List<String> segments) {
		this.segments = segments;
	}

	/** of */
	public static o a(String... fieldNames) {
		return new o(Arrays.asList(fieldNames));
	}
}
