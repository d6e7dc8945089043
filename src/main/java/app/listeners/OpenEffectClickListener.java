/*
 * Opens SelectEffectActivity from the multi-image editor on a click. It sends an empty
 * GalleryIntentData and the same flag arguments that ArrangeNextClickListener passes to
 * ActivityNavigator.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.SelectEffectActivity;

import models.GalleryIntentData;
import utils.ActivityNavigator;

public class OpenEffectClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public OpenEffectClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        ActivityNavigator.openActivity(activity, SelectEffectActivity.class, true, new GalleryIntentData(), false);
    }
}
