/*
 * Frame picker for MultiImageEditVideoActivity. The tapped position indexes the activity's
 * frameNames and that asset is loaded. setFrame then receives null for the first entry, which
 * clears the frame, or the bitmap for any other, which it scales to the video size.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

import utils.ActivityNavigator;
import utils.ClickAdapter;

public class MultiImageFrameSelectListener implements ClickAdapter.OnItemClickListener {

    private final MultiImageEditVideoActivity activity;

    public MultiImageFrameSelectListener(MultiImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(View view, int i) {
        // Any failure, including i outside frameNames, is printed and leaves the frame unchanged.
        try {
            // Loaded even for position 0, whose bitmap is then dropped.
            Bitmap bitmap = ActivityNavigator.loadAssetBitmap(activity, activity.frameNames[i]);
            // Position 0 clears the frame with null; any other position uses the loaded bitmap.
            if (i == 0) {
                activity.setFrame(null);
            } else {
                activity.setFrame(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
