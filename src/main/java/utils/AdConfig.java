/*
 * A process-wide singleton. getInstance creates it once and rebinds it to whichever activity asks
 * last, so showAd displays the ad on that activity. The interstitial is taken out of the field
 * before it is shown, so one loaded ad is shown at most once.
 */
package utils;

import android.app.Activity;

import ad.lifecycle.InterstitialAd;

/**
 * The app's ad settings: the ad unit ids the content server sends (JsonParseRunnable) and the
 * interstitial that gates moves between screens. showAd shows the held interstitial and calls
 * onComplete when it is closed; with none held, onComplete runs at once.
 */
public class AdConfig {
    /**
     * Static so that they can be filled from the server response before any AdConfig exists.
     */
    public static String appOpenId;
    public static String bannerAdUnitId;
    public static String nativeAdUnitId;
    public static String interstitialAdUnitId;

    private static AdConfig instance;

    public Activity activity;
    // Set by AdLoadCallback once an interstitial has loaded; cleared when it is shown.
    public InterstitialAd interstitial;

    public static AdConfig getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdConfig();
        }
        instance.activity = activity;
        return instance;
    }

    public void showAd(final AdShowCallback callback) {
        InterstitialAd ad = interstitial;
        if (ad == null) {
            callback.onComplete();
            return;
        }
        interstitial = null;
        ad.show(activity, new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }

    public interface AdShowCallback {
        void onComplete();
    }
}
