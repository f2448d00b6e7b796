// Stands in for Firestore's EventListener (obfuscated form), told of query snapshots.
package e.b.d.z;

public interface m_2 {
	void a(Object value, q error);
}
