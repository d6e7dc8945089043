/*
 * Hides the music screen's dAdBanner container when its banner ad fails to load, so the layout
 * does not keep an empty slot. A successful load needs no action.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.beldelix.weddingeffects.R;

import ad.lifecycle.AdListener;
import ad.lifecycle.LoadAdError;

public class SelectMusicAdListener extends AdListener {
    public final SelectMusicActivity activity;
    public SelectMusicAdListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override public void onAdLoaded() {}

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
