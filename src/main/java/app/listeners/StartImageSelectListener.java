/*
 * Click handler for the start-image thumbnails of StartEndImageActivity. A tap loads the asset at
 * startImagePaths[position] into the activity's startBitmap and stores the position in the static
 * startPosition. It then hides startImageView for the first entry, or shows the loaded bitmap in
 * it.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.StartEndImageActivity;

import utils.ActivityNavigator;
import utils.ClickAdapter;

public class StartImageSelectListener implements ClickAdapter.OnItemClickListener {
    public final StartEndImageActivity activity;

    public StartImageSelectListener(StartEndImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // An index outside startImagePaths throws before startBitmap is assigned, so it ends in
        // the catch below with nothing changed.
        try {
            // A bitmap is loaded even for position 0, but that position hides startImageView, so
            // the first thumbnail shows no start image. The index goes to the static startPosition.
            activity.startBitmap = ActivityNavigator.loadAssetBitmap(activity, activity.startImagePaths[position]);
            StartEndImageActivity.startPosition = position;
            if (position == 0) {
                activity.startImageView.setVisibility(View.GONE);
            } else {
                activity.startImageView.setVisibility(View.VISIBLE);
                activity.startImageView.setImageBitmap(activity.startBitmap);
            }
        } catch (Exception e) {
            // If the load throws, the view and startPosition keep their old values.
            e.printStackTrace();
        }
    }
}
