package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import utils.ActivityNavigator;
import utils.ClickAdapter;

/**
 * Applies the overlay named by effectNames[position] to the single-image editor. Any exception is
 * only logged.
 */
public class ImageFilterSelectListener implements ClickAdapter.OnItemClickListener {
    private final SingleImageEditVideoActivity activity;

    public ImageFilterSelectListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        try {
            // position must be within effectNames.
            Bitmap bmpLayer = ActivityNavigator.loadAssetBitmap(
                    activity, activity.effectNames[position]);
            // The first entry removes the effect
            if (position == 0) {
                SingleImageEditVideoActivity.setFrameBitmap(activity, null);
            } else {
                SingleImageEditVideoActivity.setFrameBitmap(activity, bmpLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
