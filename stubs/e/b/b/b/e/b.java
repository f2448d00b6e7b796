// Stands in for Play services' Drive, whose app-folder scope saved games ask for.
package e.b.b.b.e;

import com.google.android.gms.common.api.Scope;

public final class b {

	/** SCOPE_APPFOLDER */
	public static final Scope e_3 = new Scope("https://www.googleapis.com/auth/drive.appdata");

	private b() {
	}
}
