// Stand-in for the Google ad SDK's native-ad listener wrapper (the SDK is not served).
package adcore;

import adnative.NativeAd;

public class NativeAdCallback {
    public final NativeAd.c_2 listener;

    public NativeAdCallback(NativeAd.c_2 listener) {
        this.listener = listener;
    }
}
