/*
 * Sets the video's frame image from the tapped thumbnail. Position 0 clears it by passing null to
 * updateFrameImage, and any other position passes the bitmap loaded from frameNames at that index.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import utils.ActivityNavigator;
import utils.ClickAdapter;

public class VideoEditThumbClickListener implements ClickAdapter.OnItemClickListener {
    public final VideoEditActivity activity;

    public VideoEditThumbClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // The asset is loaded for every position, including 0, where it is then not used. Any
            // exception from loading or updating is only printed.
            Bitmap bitmapFromAssets = ActivityNavigator.loadAssetBitmap(activity, activity.frameNames[position]);
            if (position == 0) {
                VideoEditActivity.updateFrameImage(activity, null);
            } else {
                VideoEditActivity.updateFrameImage(activity, bitmapFromAssets);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
