// Stands in for Play Games' SnapshotContents.
package e.b.b.b.h.q;

import java.io.IOException;

public class c_2 {

	private final byte[] contents;

	public c_2(byte[] contents) {
		this.contents = contents;
	}

	/** readFully */
	public byte[] e2() throws IOException {
		return contents.clone();
	}
}
