/*
 * Shows each native ad that loads in the single-image editor's template view. The current ad is
 * kept in the activity's adLoader field so that the next load can destroy it.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import templates.NativeAdStyle;

public class NativeAdLoadedHandler implements adnative.NativeAd.OnNativeAdLoadedListener {

    private final SingleImageEditVideoActivity activity;

    public NativeAdLoadedHandler(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(adnative.NativeAd nativeAd) {
        // Release the previously shown ad before replacing it
        adnative.NativeAd oldAd = activity.adLoader;
        if (oldAd != null) {
            oldAd.destroy();
        }

        activity.adLoader = nativeAd;

        // A default NativeAdStyle is set on every load, before the ad is attached and the view
        // made visible.
        NativeAdStyle styles = new NativeAdStyle();
        activity.templateView.setStyles(styles);
        activity.templateView.setVisibility(View.VISIBLE);
        activity.templateView.setNativeAd(nativeAd);

    }
}
