/*
 * Click handler for the end-image thumbnails of StartEndImageActivity. A tap loads the asset at
 * endImagePaths[position] into the activity's endBitmap and stores the position in the static
 * endPosition. It then hides endImageView for the first entry, or shows the loaded bitmap in it.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.StartEndImageActivity;

import utils.ActivityNavigator;
import utils.ClickAdapter;

public class EndImageSelectListener implements ClickAdapter.OnItemClickListener {
    public final StartEndImageActivity activity;

    public EndImageSelectListener(StartEndImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // An index outside endImagePaths throws before endBitmap is assigned, so it ends in the
        // catch below with nothing changed.
        try {
            // A bitmap is loaded even for position 0, but that position hides endImageView, so the
            // first thumbnail shows no end image. The index goes to the static endPosition.
            activity.endBitmap = ActivityNavigator.loadAssetBitmap(activity, activity.endImagePaths[position]);
            StartEndImageActivity.endPosition = position;
            if (position == 0) {
                activity.endImageView.setVisibility(View.GONE);
            } else {
                activity.endImageView.setVisibility(View.VISIBLE);
                activity.endImageView.setImageBitmap(activity.endBitmap);
            }

        } catch (Exception e) {
            // If the load throws, the view and endPosition keep their old values.
            e.printStackTrace();
        }

    }
}
