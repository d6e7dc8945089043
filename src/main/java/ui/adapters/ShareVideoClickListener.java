/*
 * Opens ShareVideoActivity for one saved video when its thumbnail is tapped, passing the file path
 * in a GalleryIntentData with fullMode false. The path is captured when MyCreationAdapter binds
 * the row, and the adapter's activity starts the new screen.
 */
package ui.adapters;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ShareVideoActivity;

import models.GalleryIntentData;

import utils.ActivityNavigator;

public class ShareVideoClickListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final String path;

    public ShareVideoClickListener(MyCreationAdapter myCreationAdapter, String str) {
        this.adapter = myCreationAdapter;
        this.path = str;
    }

    @Override
    public void onClick(View view) {
        GalleryIntentData galleryIntentData = new GalleryIntentData();
        galleryIntentData.fullMode = false;
        galleryIntentData.videoPath = this.path;
        ActivityNavigator.openActivity(this.adapter.activity, ShareVideoActivity.class, true, galleryIntentData, true);
    }
}
