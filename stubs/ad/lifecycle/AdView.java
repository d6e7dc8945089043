// Stand-in for the Google ad SDK's banner view (the SDK is not served). Offline: no banner ever
// loads; loadAd reports a load failure to the listener asynchronously.
package ad.lifecycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdView extends BaseAdView {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The id is dropped here, while the ad SDK keeps it to name the ad unit that requests go to.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdaptiveBannerSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Posted, because callers set the listener after calling loadAd.
    public void loadAd(AdViewRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
        new AdViewResumeTask(this).run();
    }

    public void destroy() {
        new AdViewDestroyTask(this).run();
    }
}
