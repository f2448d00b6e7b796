// Stands in for Firebase Auth's FirebaseAuthWeakPasswordException.
package e.b.d.r;

public class o extends j_2 {

	public o(String message) {
		super(message);
	}
}
