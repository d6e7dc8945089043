/*
 * Handles banner ad results for the image editor: a failed load hides the dAdBanner view with GONE
 * so it takes no layout space, while a successful load changes nothing.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.R;

public class ImageEditAdListener extends ad.lifecycle.AdListener {
    public final ImageEditActivity activity;

    public ImageEditAdListener(ImageEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(ad.lifecycle.LoadAdError error) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
    }
}
