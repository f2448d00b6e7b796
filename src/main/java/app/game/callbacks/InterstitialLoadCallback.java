/*
 * Keeps the game activity's interstitialAd in step with loading: a() clears it on an error, and
 * b() stores the loaded ad and hands it a new InterstitialCallback bound to this object.
 */
package app.game.callbacks;

import de.rs.besserwisser.activity.game.GameActivity;

public class InterstitialLoadCallback extends e.b.b.b.a.y.b {
    public final GameActivity activity;

    public InterstitialLoadCallback(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e.b.b.b.a.l_2 adError) {
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object object) {
        e.b.b.b.a.y.a ad = (e.b.b.b.a.y.a) object;
        activity.interstitialAd = ad;
        ad.b(new InterstitialCallback(this));
    }
}
