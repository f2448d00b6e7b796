// Stands in for Firestore's ListenerRegistration.
package e.b.d.z;

public interface v {
	void remove();
}
