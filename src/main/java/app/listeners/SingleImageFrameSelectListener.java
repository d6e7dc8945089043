/*
 * Frame picker for SingleImageEditVideoActivity: the tapped position names an asset in the
 * activity's frameNames. That asset is loaded and handed to the static setFrameBitmap together
 * with the activity.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import utils.ActivityNavigator;
import utils.ClickAdapter;

/**
 * Sets the frame named by frameNames[position] in the single-image editor. Any exception is
 * only logged.
 */
public class SingleImageFrameSelectListener implements ClickAdapter.OnItemClickListener {
    private final SingleImageEditVideoActivity activity;

    public SingleImageFrameSelectListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        try {
            // position must be within frameNames.
            Bitmap bmpLayer = ActivityNavigator.loadAssetBitmap(
                    activity, activity.frameNames[position]);
            // The first entry removes the frame
            if (position == 0) {
                // The bitmap loaded for position 0 is not used: passing null is what clears the
                // frame, so the asset at that position is never drawn.
                SingleImageEditVideoActivity.setFrameBitmap(activity, null);
            } else {
                SingleImageEditVideoActivity.setFrameBitmap(activity, bmpLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
