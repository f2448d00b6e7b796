// Stands in for Play Games' SnapshotsClientImpl: nobody is signed in, so no snapshot opens.
package e.b.b.b.i.l;

import android.app.Activity;

import e.b.b.b.h.f_2;
import e.b.b.b.h.m_2;

public class j_2 extends m_2 {

	public j_2(Activity activity, f_2.Options options) {
		super(activity, options);
	}

	/** open */
	public e.b.b.b.n.i_2<m_2.DataOrConflict> f(k_2 call) {
		return failed();
	}
}
