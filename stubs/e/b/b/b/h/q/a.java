// Stands in for Play Games' Snapshot.
package e.b.b.b.h.q;

public interface a {

	/** getSnapshotContents */
	Object Q1();
}
