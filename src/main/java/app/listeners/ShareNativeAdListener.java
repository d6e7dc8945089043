package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ShareVideoActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.nativetempltegoogle.TemplateView;

import templates.NativeAdStyle;

/**
 * Puts each newly loaded nativeAd into the share screen's my_template view and makes that view
 * visible.
 */
public class ShareNativeAdListener implements adnative.NativeAd.OnNativeAdLoadedListener {
    public final ShareVideoActivity shareActivity;

    public ShareNativeAdListener(ShareVideoActivity shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onNativeAdLoaded(adnative.NativeAd nativeAd) {
        // Calls destroy() on the ad held before this one; on the first load the field is null and the
        // call is skipped.
        if (shareActivity.nativeAd != null) {
            shareActivity.nativeAd.destroy();
        }
        shareActivity.nativeAd = nativeAd;

        NativeAdStyle styles = new NativeAdStyle();
        TemplateView template = shareActivity.findViewById(R.id.my_template);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
