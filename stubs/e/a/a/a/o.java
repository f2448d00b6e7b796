// Stands in for Play Billing's service connection: a bound billing service is never used, setup reports "unavailable".
package e.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class o implements ServiceConnection {

	public final Object a_4 = new Object();
	/** Set once the client has ended the connection. */
	public boolean b;
	/** The setup listener, cleared when the client ends the connection. */
	public e_2 c;
	private final d_2 client;

	public o(d_2 client, e_2 listener) {
		this.client = client;
		c = listener;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		try {
			// Unlike the library, the bound service is released at once instead of being used.
			client.e_3.unbindService(this);
		} catch (RuntimeException e) {
			// already unbound
		}
		client.a_4 = 0;
		e_2 listener;
		synchronized (a_4) {
			listener = b ? null : c;
		}
		if (listener != null) {
			listener.a(p.c);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
