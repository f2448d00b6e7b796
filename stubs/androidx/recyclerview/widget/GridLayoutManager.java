// Stands in for RecyclerView's GridLayoutManager: the number of columns of the grid.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager {

	public final int spanCount;

	public GridLayoutManager(Context context, int spanCount) {
		// Counts below 1 become 1 here, where the real GridLayoutManager throws
		// IllegalArgumentException.
		this.spanCount = Math.max(1, spanCount);
	}
}
