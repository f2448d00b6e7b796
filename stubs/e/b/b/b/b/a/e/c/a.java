// Stands in for Play services' GoogleSignInOptionsExtensionParcelable.
package e.b.b.b.b.a.e.c;

public class a {

	/** The extension type. */
	public int a;
}
