/*
 * Moves from the arrange screen to StartEndImageActivity on a click. It passes an empty
 * GalleryIntentData and swaps the next button for a progress bar first.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;
import com.beldelix.weddingeffects.Activity.StartEndImageActivity;

import models.GalleryIntentData;
import utils.ActivityNavigator;

public class ArrangeNextClickListener implements View.OnClickListener {
    public final ArrangeImageActivity activity;

    public ArrangeNextClickListener(ArrangeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hiding the button before navigating means it cannot take a second tap while the move is
        // under way.
        activity.nextButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        ActivityNavigator.openActivity(activity, StartEndImageActivity.class, true, new GalleryIntentData(), false);
    }
}
