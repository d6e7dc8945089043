/*
 * Stores a loaded interstitial in the shared AdConfig so that the next showAd displays it. A
 * failed load empties the field, so showAd then calls its callback at once instead of showing an
 * ad.
 */
package utils;

import ad.lifecycle.InterstitialAd;
import ad.lifecycle.LoadAdError;

/**
 * Receives the result of the interstitial load started by StartActivity and keeps the
 * interstitial in the given AdConfig, or clears it when the load fails.
 */
public class AdLoadCallback {
    public final AdConfig adConfig;

    public AdLoadCallback(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void onAdLoaded(InterstitialAd interstitial) {
        adConfig.interstitial = interstitial;
    }

    public void onAdFailedToLoad(LoadAdError error) {
        adConfig.interstitial = null;
    }
}
