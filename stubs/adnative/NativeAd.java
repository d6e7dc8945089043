// Stand-in for the Google ad SDK's native ad (the SDK is not served). Offline: none ever arrives.
package adnative;

public class NativeAd {
    public void destroy() {
    }

    // Called with each loaded native ad.
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
