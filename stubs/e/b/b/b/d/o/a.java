// Stands in for Play services' AbstractDataBuffer.
package e.b.b.b.d.o;

import java.util.List;

/**
 * release, d, does nothing in this stub, unlike Play services' AbstractDataBuffer, whose release
 * closes the buffer's underlying data holder.
 */
public abstract class a<T> {

	protected final List<T> items;

	protected a(List<T> items) {
		this.items = items;
	}

	/** release */
	public void d() {
	}
}
