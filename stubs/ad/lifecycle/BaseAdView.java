// Stand-in for the Google ad SDK's base banner view (the SDK is not served); AdView extends it. Its
// manager holds no remote ad offline.
package ad.lifecycle;

import android.content.Context;
import android.view.View;

import adclient.BannerAdManager;

/**
 * This extends View, while the ad SDK's BaseAdView is a ViewGroup holding the ad's views.
 */
public abstract class BaseAdView extends View {
    public BannerAdManager manager = new BannerAdManager();

    public BaseAdView(Context context) {
        super(context);
    }
}
