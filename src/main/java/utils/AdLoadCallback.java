package utils;

import ad.lifecycle.m_2;

/**
 * Receives the result of the interstitial load started by StartActivity and keeps the
 * interstitial in the given AdConfig, or clears it when the load fails.
 */
public class AdLoadCallback {
    public final AdConfig adConfig;

    public AdLoadCallback(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void onAdLoaded(o6.a_2 interstitial) {
        adConfig.interstitial = interstitial;
    }

    public void onAdFailedToLoad(m_2 error) {
        adConfig.interstitial = null;
    }
}
