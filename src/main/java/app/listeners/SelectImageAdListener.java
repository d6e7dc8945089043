/*
 * Listens for the select-image screen's banner ad and removes the banner space if loading fails.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectImageActivity;
import com.beldelix.weddingeffects.R;

public class SelectImageAdListener extends ad.lifecycle.AdListener {

    private final SelectImageActivity activity;

    public SelectImageAdListener(SelectImageActivity context) {
        this.activity = context;
    }

    // Hides the banner container when the ad cannot be shown
    @Override
    public void onAdFailedToLoad(ad.lifecycle.LoadAdError adError) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
    }
}
