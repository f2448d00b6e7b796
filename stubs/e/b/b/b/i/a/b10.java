// Stands in for a Mobile Ads initializer: inert.
package e.b.b.b.i.a;

import android.content.Context;

public class b10 {

	public static b10 b;

	public void a(Context context, String appId) {
	}
}
