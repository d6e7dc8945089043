package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import templates.NativeAdStyle;

public class VideoEditAdLoadedListener implements adnative.NativeAd.OnNativeAdLoadedListener {
    public final VideoEditActivity activity;

    public VideoEditAdLoadedListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(adnative.NativeAd nativeAd) {
        // Calls destroy() on the ad held before this one; on the first load the field is null and the
        // call is skipped.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = nativeAd;
        NativeAdStyle styles = new NativeAdStyle();
        // Styles are applied before the view is shown and the ad is set.
        activity.templateView.setStyles(styles);
        activity.templateView.setVisibility(View.VISIBLE);
        activity.templateView.setNativeAd(nativeAd);
    }
}
