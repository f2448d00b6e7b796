// Stands in for Firestore's Query: an immutable query over one collection of the in-memory store (InMemoryDatabase).
package e.b.d.z;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.InMemoryDatabase;

import e.b.d.z.k0.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class y {

	/** Direction */
	public enum a {
		ASCENDING, DESCENDING
	}

	private final String collection;
	private final List<e.b.d.z.i0.z> filters;
	private final List<String> orderPath;
	private final a direction;
	private final long limit;

	protected y(String collection) {
		this(collection, Collections.emptyList(), null, a.ASCENDING, -1);
	}

	private y(String collection, List<e.b.d.z.i0.z> filters, List<String> orderPath, a direction, long limit) {
		this.collection = collection;
		this.filters = filters;
		this.orderPath = orderPath;
		this.direction = direction;
		this.limit = limit;
	}

	public String collectionName() {
		return collection;
	}

	private y where(e.b.d.z.i0.z filter) {
		List<e.b.d.z.i0.z> more = new ArrayList<>(filters);
		more.add(filter);
		return new y(collection, more, orderPath, direction, limit);
	}

	/** whereArrayContains */
	public y j(String field, Object value) {
		return where(new e.b.d.z.i0.z(Arrays.asList(field.split("\\.")), e.b.d.z.i0.z.a.ARRAY_CONTAINS, value));
	}

	/** where(FieldPath, Operator, value) */
	public y k(o fieldPath, e.b.d.z.i0.z.a operator, Object value) {
		return where(new e.b.d.z.i0.z(fieldPath.segments, operator, value));
	}

	/** orderBy */
	public y e(String field, a direction) {
		return new y(collection, filters, Arrays.asList(field.split("\\.")), direction, limit);
	}

	/** limit */
	public y d(long limit) {
		// Any value is taken here, and a negative limit means no limit, unlike Firestore, which
		// throws IllegalArgumentException for a limit that is not positive.
		return new y(collection, filters, orderPath, direction, limit);
	}

	/** get(Source): the store is in memory, so the cache and the server give the same answer. */
	public e.b.b.b.n.i_2 c(d0 source) {
		e.b.b.b.n.j_2<a0> result = new e.b.b.b.n.j_2<>();
		// The task is already complete when it is returned, unlike Firestore, whose get completes
		// later.
		result.setResult(InMemoryDatabase.run(this));
		return result.a;
	}

	/** addSnapshotListener */
	public v a(m_2 listener) {
		return InMemoryDatabase.listen(this, listener);
	}

	public v a(EventListener listener) {
		return InMemoryDatabase.listen(this, listener);
	}

	/** Applies the filters, the order (by document id without one) and the limit to the collection's documents. */
	public List<f_2> run(Collection<f_2> documents) {
		List<f_2> result = new ArrayList<>();
		for (f_2 document : documents) {
			if (orderPath != null && e.b.d.z.i0.z.fieldValue(document.data, orderPath) == null) {
				continue;
			}
			boolean matches = true;
			for (e.b.d.z.i0.z filter : filters) {
				matches &= filter.matches(document.data);
			}
			if (matches) {
				result.add(document);
			}
		}
		result.sort((first, second) -> {
			int order = 0;
			if (orderPath != null) {
				order = compare(e.b.d.z.i0.z.fieldValue(first.data, orderPath), e.b.d.z.i0.z.fieldValue(second.data, orderPath));
			}
			if (order == 0) {
				order = first.id.compareTo(second.id);
			}
			return direction == a.DESCENDING ? -order : order;
		});
		if (limit >= 0 && result.size() > limit) {
			return new ArrayList<>(result.subList(0, (int) limit));
		}
		return result;
	}

	/** Orders values of one type by their value, and values of different types by type. */
	private static int compare(Object first, Object second) {
		if (first instanceof Number && second instanceof Number) {
			return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
		}
		if (first instanceof Date && second instanceof Date) {
			return ((Date) first).compareTo((Date) second);
		}
		if (first instanceof String && second instanceof String) {
			// Java compares UTF-16 code units, while Firestore orders strings by their UTF-8
			// bytes, so strings with characters outside the Basic Multilingual Plane can sort
			// differently here.
			return ((String) first).compareTo((String) second);
		}
		if (first instanceof Boolean && second instanceof Boolean) {
			return ((Boolean) first).compareTo((Boolean) second);
		}
		return Integer.compare(typeOrder(first), typeOrder(second));
	}

	private static int typeOrder(Object value) {
		if (value instanceof Boolean) {
			return 0;
		}
		if (value instanceof Number) {
			return 1;
		}
		if (value instanceof Date) {
			return 2;
		}
		if (value instanceof String) {
			return 3;
		}
		return 4;
	}
}
