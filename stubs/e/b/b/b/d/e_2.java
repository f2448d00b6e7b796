// Stands in for Play services' GoogleApiAvailability: the services count as available.
package e.b.b.b.d;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

public class e_2 extends f_2 {

	public static final e_2 d_5 = new e_2();

	/** isGooglePlayServicesAvailable */
	public int d(Context context, int minVersion) {
		// This holds whatever the device and minimum version.
		return ConnectionResult.SUCCESS;
	}

	/** getErrorResolutionIntent: there is nothing to resolve. */
	public Intent b(Context context, int errorCode, String trackingSource) {
		return null;
	}
}
