/*
 * Opens the effect selection screen from the video editor when clicked, passing a default
 * GalleryIntentData. EffectPickerClickListener makes the same navigation from the single-image
 * editor.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;
import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import models.GalleryIntentData;
import utils.ActivityNavigator;

public class SelectEffectOpenListener implements View.OnClickListener {

    private final VideoEditActivity activity;

    public SelectEffectOpenListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        GalleryIntentData intentData = new GalleryIntentData();
        ActivityNavigator.openActivity(
                activity,
                SelectEffectActivity.class,
                true,
                intentData,
                false
        );
    }
}
