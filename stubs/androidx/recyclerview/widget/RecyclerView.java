// Stands in for androidx RecyclerView: a vertically scrolling grid that shows every item of its adapter.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Built on ScrollView, whose one child is the column of rows, where androidx RecyclerView extends
 * ViewGroup.
 */
public class RecyclerView extends ScrollView {

	/** ViewHolder */
	public abstract static class z {

		public final View itemView;
		int position = -1;

		public z(View itemView) {
			this.itemView = itemView;
		}

		/** getAdapterPosition: -1 while unbound. */
		public final int e() {
			return position;
		}
	}

	/** Adapter */
	public abstract static class e_2<VH extends z> {

		/** The observable that tells the attached views about changes. */
		public final AdapterDataObservable a_4 = new AdapterDataObservable();

		public abstract int getItemCount();

		public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

		public abstract void onBindViewHolder(VH holder, int position);

		public final void notifyDataSetChanged() {
			a_4.changed();
		}
	}

	/** AdapterDataObservable */
	public static final class AdapterDataObservable {

		private final List<RecyclerView> views = new ArrayList<>();

		/** notifyItemRangeChanged */
		public void b(int positionStart, int itemCount) {
			for (RecyclerView view : new ArrayList<>(views)) {
				view.rebind(positionStart, itemCount);
			}
		}

		void changed() {
			for (RecyclerView view : new ArrayList<>(views)) {
				view.rebuild();
			}
		}
	}

	/** ItemAnimator */
	public abstract static class ItemAnimator {
	}

	private final LinearLayout rows;
	private final List<z> holders = new ArrayList<>();
	private e_2 adapter;
	private int spanCount = 1;

	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Item sizes never change the view's own size; nothing to do. */
	public void setHasFixedSize(boolean hasFixedSize) {
	}

	public void setLayoutManager(GridLayoutManager layoutManager) {
		spanCount = layoutManager.spanCount;
		rebuild();
	}

	public void setAdapter(e_2 newAdapter) {
		if (adapter != null) {
			adapter.a_4.views.remove(this);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.a_4.views.add(this);
		}
		rebuild();
	}

	/** Items appear without animation; nothing to do. */
	public void setItemAnimator(ItemAnimator animator) {
	}

	/** scrollToPosition: scrolls just far enough to show the row of the item. */
	public void e0(final int position) {
		post(() -> {
			int row = position / spanCount;
			if (row < 0 || row >= rows.getChildCount()) {
				return;
			}
			View rowView = rows.getChildAt(row);
			int visible = getHeight() - getPaddingTop() - getPaddingBottom();
			if (rowView.getTop() < getScrollY()) {
				scrollTo(0, rowView.getTop());
			} else if (rowView.getBottom() > getScrollY() + visible) {
				scrollTo(0, rowView.getBottom() - visible);
			}
		});
	}

	/** Creates and binds a holder for every item, in rows of spanCount. */
	@SuppressWarnings("unchecked")
	void rebuild() {
		// Every item gets its own holder, created and bound at once, and none is reused, where
		// androidx RecyclerView creates holders only for the items on screen and recycles them.
		rows.removeAllViews();
		holders.clear();
		int count = adapter == null ? 0 : adapter.getItemCount();
		LinearLayout row = null;
		for (int position = 0; position < count; position++) {
			if (position % spanCount == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setWeightSum(spanCount);
				rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// The view type is always 0 here, where androidx RecyclerView passes what the
			// adapter's getItemViewType returns.
			z holder = adapter.onCreateViewHolder(this, 0);
			holders.add(holder);
			row.addView(holder.itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
			holder.position = position;
			adapter.onBindViewHolder(holder, position);
		}
	}

	/** Binds the holders of the given range again, on the next pass of the main loop (after the caller's own updates). */
	void rebind(final int positionStart, final int itemCount) {
		post(() -> bind(positionStart, itemCount));
	}

	@SuppressWarnings("unchecked")
	private void bind(int positionStart, int itemCount) {
		for (int position = Math.max(0, positionStart); position < positionStart + itemCount && position < holders.size(); position++) {
			adapter.onBindViewHolder(holders.get(position), position);
		}
	}
}
