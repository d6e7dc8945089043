// Stand-in for the Google ad SDK's native-ad listener wrapper (the SDK is not served).
package adcore;

import adnative.NativeAd;

public class NativeAdCallback {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdCallback(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
