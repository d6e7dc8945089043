/*
 * Opens the effect selection screen from the single-image editor when the bound view is clicked,
 * passing a default GalleryIntentData.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import models.GalleryIntentData;
import utils.ActivityNavigator;

public class EffectPickerClickListener implements View.OnClickListener {
    private final SingleImageEditVideoActivity activity;

    public EffectPickerClickListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        GalleryIntentData intentData = new GalleryIntentData();

        // The same navigation is made from the video editor by SelectEffectOpenListener, with the
        // same flags.
        ActivityNavigator.openActivity(
                activity,
                SelectEffectActivity.class,
                true,
                intentData,
                false
        );
    }
}
