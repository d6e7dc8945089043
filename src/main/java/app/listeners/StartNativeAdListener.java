/*
 * Shows a native ad on StartActivity when one loads. The previous ad is destroyed and the new one
 * is stored on the activity. The banner layout is then hidden, and the template view is made
 * visible, styled and given the ad.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.StartActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.nativetempltegoogle.TemplateView;

import templates.NativeAdStyle;
import adnative.NativeAd;

public class StartNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final StartActivity activity;

    public StartNativeAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // destroy() is called on the previously held object before the new one replaces it, so only one
        // is kept.
        if (this.activity.nativeAd != null)
            this.activity.nativeAd.destroy();
        this.activity.nativeAd = nativeAd;
        NativeAdStyle styles = new NativeAdStyle();
        // Only background is set, and to null; the other fields stay as a new NativeAdStyle
        // creates them.
        styles.background = null;
        final TemplateView templateView = activity.findViewById(R.id.my_template);
        // dBannerLayout is hidden before the template is shown, so of these two only the native
        // template stays visible.
        activity.findViewById(R.id.dBannerLayout).setVisibility(View.GONE);
        templateView.setVisibility(View.VISIBLE);
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
