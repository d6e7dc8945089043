/*
 * Receives the native ad loaded during video export and shows it in the template inside the
 * loading dialog. The template's styles are set, then it is made visible, then the ad is bound.
 * The template is the one that CreateVideoClickListener stored on the activity.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

import templates.NativeAdStyle;

public class NativeAdLoadedListener implements adnative.NativeAd.OnNativeAdLoadedListener {
    public final MultiImageEditVideoActivity activity;
    public NativeAdLoadedListener(MultiImageEditVideoActivity activity) {
        this.activity =activity;
    }

    @Override
    public void onNativeAdLoaded(adnative.NativeAd nativeAd) {
        // Only one ad is kept. Any previous ad gets destroy() called before it is replaced.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.destroy();
        }
        this.activity.nativeAd = nativeAd;


        NativeAdStyle styles = new
                NativeAdStyle();


        // The template must already be set on the activity. It is found in the loading dialog
        // before the ad request is made.
        activity.nativeTemplate.setStyles(styles);
        activity.nativeTemplate.setVisibility(View.VISIBLE);
        activity.nativeTemplate.setNativeAd(nativeAd);
    }
}
