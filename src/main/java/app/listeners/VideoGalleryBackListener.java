/*
 * Back button on the video gallery. It runs the activity's onBackPressed and then resets the title
 * to Video Gallery.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;

public class VideoGalleryBackListener implements View.OnClickListener {
    public final ActVideoGallary gallery;

    public VideoGalleryBackListener(ActVideoGallary gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        gallery.onBackPressed();
        // The title reset comes after the back press and is guarded, so a failure here is only
        // printed and does not undo the navigation.
        try {
            gallery.titleView.setText("Video Gallery");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
