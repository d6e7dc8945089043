package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

import k9.NativeAdStyle;

/**
 * Receives a loaded native ad and shows it in the activity's template.
 */
public class NativeAdLoadedListener implements s6.b_2.c_2 {
    public final MultiImageEditVideoActivity activity;
    public NativeAdLoadedListener(MultiImageEditVideoActivity activity) {
        this.activity =activity;
    }

    @Override
    public void a(s6.b_2 nativeAd) {
        // Only one ad is kept. Any previous ad gets a() called before it is replaced.
        if (this.activity.nativeAd != null) {
            this.activity.nativeAd.a();
        }
        this.activity.nativeAd = nativeAd;


        NativeAdStyle styles = new
                NativeAdStyle();


        // Styles are applied before the ad is attached.
        activity.nativeTemplate.setStyles(styles);
        activity.nativeTemplate.setVisibility(View.VISIBLE);
        activity.nativeTemplate.setNativeAd(nativeAd);
    }
}
