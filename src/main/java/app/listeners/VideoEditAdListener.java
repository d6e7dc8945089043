/*
 * Hides the editor's dAdBanner container when its banner ad fails to load, so the layout does not
 * keep an empty slot. A successful load needs no action.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;
import com.beldelix.weddingeffects.R;

import ad.lifecycle.AdListener;
import ad.lifecycle.LoadAdError;

public class VideoEditAdListener extends AdListener {
    public final VideoEditActivity activity;
    public VideoEditAdListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override public void onAdLoaded() {}

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
