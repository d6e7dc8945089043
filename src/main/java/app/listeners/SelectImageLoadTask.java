/*
 * Loads the user's chosen images and then moves on to the next editor screen.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;
import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.SelectImageActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import models.GalleryIntentData;
import utils.ActivityNavigator;
import utils.AdConfig;
import utils.FileUtils;

public class SelectImageLoadTask implements Runnable {

    private final SelectImageActivity activity;

    public SelectImageLoadTask(SelectImageActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        // Each selected path is loaded with the false flag and appended to the app-wide list,
        // keeping selection order.
        for (int i = 0; i < SelectImageActivity.selectedImages.size(); i++) {
            MyApplication.selectedImages.add(ActivityNavigator.loadImage(SelectImageActivity.selectedImages.get(i).path, false));
        }
        // The loading dialog is dismissed from this thread, before the UI work is posted.
        FileUtils.dismissDialog(activity.loadingDialog);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Navigation waits for the ad's completion callback.
                AdConfig.getInstance(activity).showAd(new AdConfig.AdShowCallback() {
                    @Override
                    public void onComplete() {
                        // With hideSelection set, the editor opens at image index 0 with
                        // fromIntentFlag true; otherwise the arrange screen opens with default
                        // intent data.
                        if (activity.hideSelection) {
                            GalleryIntentData galleryIntentData = new GalleryIntentData();
                            galleryIntentData.imageIndex = 0;
                            galleryIntentData.fromIntentFlag = true;
                            ActivityNavigator.openActivity(activity, ImageEditActivity.class, true, galleryIntentData, false);
                        } else {
                            ActivityNavigator.openActivity(activity, ArrangeImageActivity.class, true, new GalleryIntentData(), false);
                        }
                    }
                });
            }
        });
    }
}
