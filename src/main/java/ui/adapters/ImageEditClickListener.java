/*
 * Opens ImageEditActivity for one selected image when its edit button is tapped, passing the
 * image's index in a GalleryIntentData with fromIntentFlag false. The index is the row position
 * captured when ArrangeImagesAdapter bound the row.
 */
package ui.adapters;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;

import models.GalleryIntentData;

import utils.ActivityNavigator;

public class ImageEditClickListener implements View.OnClickListener {
    public final ArrangeImagesAdapter adapter;
    public final int position;

    public ImageEditClickListener(ArrangeImagesAdapter arrangeImagesAdapter, int i) {
        this.adapter = arrangeImagesAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        GalleryIntentData galleryIntentData = new GalleryIntentData();
        galleryIntentData.imageIndex = this.position;
        galleryIntentData.fromIntentFlag = false;
        ActivityNavigator.openActivity(this.adapter.activity, ImageEditActivity.class, true, galleryIntentData, false);
    }
}
