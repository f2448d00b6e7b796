// Stands in for Cloud Functions' FirebaseFunctions (obfuscated form), one per region.
package e.b.d.a0;

import android.content.Context;

import com.google.firebase.functions.FirebaseFunctions;

public class o extends FirebaseFunctions {

	public o(e.b.d.h_2 app, Context context, String projectId, String region, Object contextProvider) {
	}
}
