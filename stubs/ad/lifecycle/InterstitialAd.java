// Stand-in for the Google ad SDK's interstitial ad (the SDK is not served). Offline: load() loads
// nothing, so no interstitial ever arrives. show() is this stand-in's own name (the code names no
// show member).
package ad.lifecycle;

import android.app.Activity;
import android.content.Context;

public abstract class InterstitialAd {
    /**
     * The callback is never called, not even with a failure, unlike the ad SDK, which reports
     * either a loaded ad or a load error.
     */
    public static void load(Context context, String adUnitId, AdViewRequest request, Object callback) {
    }

    // Shows the interstitial; onClosed runs when it is dismissed.
    public abstract void show(Activity activity, Runnable onClosed);
}
