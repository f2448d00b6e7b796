// Stands in for Play Core's request-review-info task: it fails, review is not available.
package e.b.b.c.a.f;

import e.b.b.c.a.h.n;

public class f_2 implements Runnable {

	private final n source;

	public f_2(h_2 service, n source, n listenerSource) {
		this.source = source;
	}

	@Override
	public void run() {
		source.a.b(new e_2());
		source.a.c();
	}
}
