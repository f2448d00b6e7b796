// Stand-in for the mobile ads SDK's process-wide singleton. It is inert: it loads and shows no ads.
package app.main.common.ads;

import android.content.Context;

public final class AdsSdk {

    private static AdsSdk instance;

    public boolean pendingInit;

    private AdsSdk() {
    }

    public static synchronized AdsSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AdsSdk();
        }
        return instance;
    }
}
