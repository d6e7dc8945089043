/*
 * Hides the banner container when a banner ad fails to load, so no empty slot is left on the
 * editing screen. A successful load does nothing.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.R;

public class AdBannerCallback extends ad.lifecycle.AdListener {
    public final MultiImageEditVideoActivity activity;

    public AdBannerCallback(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(ad.lifecycle.LoadAdError adError) {

       // The banner view is looked up on the activity each time a load fails, so the activity's
       // layout must already be set.
       View bannerView = activity.findViewById(R.id.dAdBanner);
       bannerView.setVisibility(View.GONE);

    }



}
