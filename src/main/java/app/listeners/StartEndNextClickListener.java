/*
 * Completes the start/end step: visible start and end images join the shared selected list, a
 * progress bar replaces the next control, and an ad plays before the multi-image editor opens.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.StartEndImageActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import models.GalleryIntentData;
import utils.ActivityNavigator;
import utils.AdConfig;

public class StartEndNextClickListener implements View.OnClickListener {
    public final StartEndImageActivity activity;

    public StartEndNextClickListener(StartEndImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.endImageView.getVisibility() == View.VISIBLE) {
            // Adding at index size() appends, so with three images the end bitmap lands at index
            // 3.
            MyApplication.selectedImages.add(MyApplication.selectedImages.size(), activity.endBitmap);
        }
        if (activity.startImageView.getVisibility() == View.VISIBLE) {
            // Inserting at 0 after the append puts the start bitmap first and shifts every other
            // image right by one.
            MyApplication.selectedImages.add(0, activity.startBitmap);
        }
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.nextLayout.setVisibility(View.GONE);
        // Navigation waits for the ad callback's onComplete.
        AdConfig.getInstance(activity).showAd(new AdConfig.AdShowCallback() {
            @Override
            public void onComplete() {
                ActivityNavigator.openActivity(activity, MultiImageEditVideoActivity.class, true, new GalleryIntentData(), false);
            }
        });

    }
}
