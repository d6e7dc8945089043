// Stand-in for the Google ad SDK's adaptive banner size (the SDK is not served).
package ad.lifecycle;

import android.content.Context;

public class AdaptiveBannerSize {
    /**
     * The context and width are ignored here; the ad SDK works out a banner height from them.
     */
    public static AdaptiveBannerSize forWidth(Context context, int widthDp) {
        return new AdaptiveBannerSize();
    }
}
