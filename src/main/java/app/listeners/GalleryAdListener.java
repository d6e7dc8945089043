/*
 * Hides the gallery's dAdBanner container when the banner ad fails to load, so no empty slot is
 * left. A successful load needs no action here.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;
import com.beldelix.weddingeffects.R;

import ad.lifecycle.AdListener;
import ad.lifecycle.LoadAdError;

public class GalleryAdListener extends AdListener {
    public final ActVideoGallary activity;
    public GalleryAdListener(ActVideoGallary activity) {
        this.activity = activity;
    }

    @Override public void onAdLoaded() {}

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
