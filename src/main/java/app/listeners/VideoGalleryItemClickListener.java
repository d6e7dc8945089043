/*
 * Handles the choice in the video gallery's format dialog. It closes the dialog, shows an ad
 * through AdConfig, and in the ad's completion callback sets the shared output size before opening
 * VideoEditActivity with this item.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;
import com.beldelix.weddingeffects.Activity.VideoEditActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import models.GalleryIntentData;

import utils.ActivityNavigator;
import utils.AdConfig;

public class VideoGalleryItemClickListener implements View.OnClickListener {
    public final ActVideoGallary gallery;
    public final GalleryIntentData item;

    public VideoGalleryItemClickListener(ActVideoGallary gallery, GalleryIntentData item) {
        this.gallery = gallery;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the ad is requested, so it is not left on screen during or
        // after the ad.
        this.gallery.formatDialog.dismiss();
        AdConfig.getInstance(this.gallery).showAd(new AdConfig.AdShowCallback() {
            @Override
            public void onComplete() {
                // The output size is set right before navigating, so VideoEditActivity reads the
                // size for the current mode. Square gives 800x800, otherwise 720x1280.
                if (MyApplication.isSquare) {
                    MyApplication.videoWidth = 800;
                    MyApplication.videoHeight = 800;
                } else {
                    MyApplication.videoWidth = 720;
                    MyApplication.videoHeight = 1280;
                }
                // Navigation happens only inside onComplete, so the editor opens only when the ad
                // flow reports completion.
                ActivityNavigator.openActivity(VideoGalleryItemClickListener.this.gallery, VideoEditActivity.class, true, VideoGalleryItemClickListener.this.item, false);
            }
        });
    }
}
