/*
 * Finishes image editing by snapshotting the editor layout into a bitmap. The bitmap is stored
 * over the original at imageIndex in the shared selectedImages list. It then either opens the
 * single-image video editor or returns to the arrange screen, depending on fromIntentFlag.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;
import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import models.GalleryIntentData;
import utils.ActivityNavigator;
import utils.FileUtils;

public class ImageEditDoneClickListener implements View.OnClickListener {
    private final ImageEditActivity activity;

    public ImageEditDoneClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The done button is hidden and the progress bar shown while the snapshot is taken.
        activity.doneButton.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Sticker borders are switched off and the view redrawn before the layout is captured.
        ImageEditActivity.stickerView.hideBorders = true;
        ImageEditActivity.stickerView.invalidate();

        Bitmap composeImage = FileUtils.getBitmapFromView(activity.mainLayout);

        if (activity.fromIntentFlag) {

            MyApplication.selectedImages.set(activity.imageIndex, composeImage);

            ActivityNavigator.openActivity(
                    activity,
                    SingleImageEditVideoActivity.class,
                    true,
                    new GalleryIntentData(),
                    true
            );

        } else {
            MyApplication.selectedImages.set(activity.imageIndex, composeImage);
            // These static fields tell the arrange screen which position changed and that its list
            // needs a refresh.
            ArrangeImageActivity.changedPosition = activity.imageIndex;
            ArrangeImageActivity.needsRefresh = true;
            activity.finish();
        }
    }
}
