// Stands in for a library class into which one app helper for the search input was merged.
package e.a.b.a;

import android.widget.EditText;

public final class a {

	private a() {
	}

	/** Called on the search input before its text is read; no effect of it shows at its one caller. */
	public static void F(EditText input) {
	}
}
