// Stands in for Play services' DataBufferIterator.
package e.b.b.b.d.o;

import java.util.Iterator;

public class c_2<T> implements Iterator<T> {

	private final Iterator<T> items;

	public c_2(a<T> buffer) {
		items = buffer.items.iterator();
	}

	@Override
	public boolean hasNext() {
		return items.hasNext();
	}

	@Override
	public T next() {
		return items.next();
	}
}
