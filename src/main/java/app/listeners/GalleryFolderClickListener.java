/*
 * Handles a tap on a folder row in the video gallery. It builds a new PhotoAdapter for that
 * folder's position, installs it on the photo list and shows the folder's file name as the title.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;

import java.io.File;

public class GalleryFolderClickListener implements View.OnClickListener {
    public final File file;
    public final ActVideoGallary.FolderAdapter owner;
    public final int position;

    public GalleryFolderClickListener(ActVideoGallary.FolderAdapter owner, int p, File f) {
        this.owner = owner;
        this.position = p;
        this.file = f;
    }

    @Override
    public void onClick(View v) {
        // An exception stops the remaining steps and is only printed, so the click has no further
        // effect.
        try {
            owner.activity.photoAdapter = this.owner.activity.new PhotoAdapter(position);
            owner.activity.photosRecycler.setAdapter(owner.activity.photoAdapter);
            owner.activity.titleView.setText(file.getName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
