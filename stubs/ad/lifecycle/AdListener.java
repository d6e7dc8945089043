// Stand-in for the Google ad SDK's banner listener (the SDK is not served).
package ad.lifecycle;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
