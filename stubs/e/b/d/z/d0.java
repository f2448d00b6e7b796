// Stands in for Firestore's Source (where a get reads from).
package e.b.d.z;

public enum d0 {
	DEFAULT, CACHE
}
