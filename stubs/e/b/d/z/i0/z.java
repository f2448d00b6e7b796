// Stands in for Firestore's core FieldFilter: one condition of a query on a document field.
package e.b.d.z.i0;

import com.google.firebase.firestore.InMemoryDatabase;

import java.util.List;
import java.util.Map;

public class z {

	/** Operator */
	public enum a {
		EQUAL, NOT_EQUAL, ARRAY_CONTAINS
	}

	private final List<String> path;
	private final a operator;
	private final Object value;

	public z(List<String> path, a operator, Object value) {
		this.path = path;
		this.operator = operator;
		this.value = InMemoryDatabase.normalize(value);
	}

	public boolean matches(Map<String, Object> document) {
		Object field = fieldValue(document, path);
		switch (operator) {
			case EQUAL:
				return valuesEqual(field, value);
			case NOT_EQUAL:
				// as in Firestore, documents without the field never match
				return field != null && !valuesEqual(field, value);
			default:
				if (field instanceof List) {
					for (Object element : (List<?>) field) {
						if (valuesEqual(element, value)) {
							return true;
						}
					}
				}
				return false;
		}
	}

	/** The value at the (nested) field path, or null. */
	public static Object fieldValue(Map<String, Object> document, List<String> path) {
		Object current = document;
		for (String segment : path) {
			if (!(current instanceof Map)) {
				return null;
			}
			current = ((Map<?, ?>) current).get(segment);
		}
		return current;
	}

	private static boolean valuesEqual(Object first, Object second) {
		if (first instanceof Number && second instanceof Number) {
			return ((Number) first).doubleValue() == ((Number) second).doubleValue();
		}
		return first == null ? second == null : first.equals(second);
	}
}
