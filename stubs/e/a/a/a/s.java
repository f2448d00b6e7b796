// Stands in for Play Billing's purchases-updated receiver: the stand-in passes no purchase on.
package e.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class s extends BroadcastReceiver {

	/** Whether the receiver is registered. */
	public boolean b;
	public final t c;

	public s(t manager) {
		c = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
