// Stands in for Mobile Ads' MobileAdsSettingManager: inert.
package e.b.b.b.i.a;

import android.content.Context;
import android.os.RemoteException;

public class xp {

	/** The remote settings manager: accepts every call and does nothing. */
	public static class Remote {

		public void S2(g10 listener) throws RemoteException {
		}

		/** initialize */
		public void b() throws RemoteException {
		}

		public void O2(String appId, e.b.b.b.f.b context) throws RemoteException {
		}
	}

	private static final xp INSTANCE = new xp();

	public final Object b = new Object();
	public Remote c;
	/** initializing */
	public boolean d;
	/** initialized */
	public boolean e_3;
	public wp g;

	public static xp a() {
		return INSTANCE;
	}

	/** The SDK version. */
	public String b() {
		return "0";
	}

	public void c(Context context) {
		if (c == null) {
			c = new Remote();
		}
	}
}
