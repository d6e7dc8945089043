/*
 * Ad listener for the creations screen banner. A load failure hides the view with id dAdBanner,
 * and a successful load changes nothing.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MyCreationActivity;
import com.beldelix.weddingeffects.R;

public class MyCreationAdBannerHider extends ad.lifecycle.AdListener {
    private final MyCreationActivity activity;

    public MyCreationAdBannerHider(MyCreationActivity activity) {
        this.activity = activity;
    }

    // Hides the banner placeholder when the ad fails to load
    @Override
    public void onAdFailedToLoad(ad.lifecycle.LoadAdError adError) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    /**
     * Nothing to do here: the banner stays as laid out.
     */
    @Override
    public void onAdLoaded() {

    }
}
