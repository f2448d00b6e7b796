// Stands in for Play Games' SnapshotsClient.
package e.b.b.b.h;

import android.content.Context;

public abstract class m_2 extends e.b.b.b.d.n.c_2 {

	/** DataOrConflict: the opened snapshot. */
	public static final class DataOrConflict {

		/**
		 * Always a snapshot in this stub, which has no conflict case, unlike Play Games, where a
		 * conflict leaves the data null.
		 */
		private final e.b.b.b.h.q.a data;

		public DataOrConflict(e.b.b.b.h.q.a data) {
			this.data = data;
		}

		/** getData */
		public e.b.b.b.h.q.a a() {
			return data;
		}
	}

	protected m_2(Context context, Object options) {
		super(context, options);
	}
}
