/*
 * Swaps the photo grid to one chosen folder when that folder's row is tapped. The click builds a
 * new PhotoAdapter for the stored position and sets the title to the folder's name.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectImageActivity;

import java.io.File;

public class FolderSelectListener implements View.OnClickListener {

    private final SelectImageActivity.FolderAdapter owner;
    /**
     * Index of the tapped folder, which PhotoAdapter receives to pick whose photos to show.
     */
    private final int position;
    private final File file;

    public FolderSelectListener(SelectImageActivity.FolderAdapter owner, int position, File file) {
        this.owner = owner;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // Any exception is only logged, so a failed swap leaves the previous grid and title in
        // place.
        try {
            owner.activity.photoAdapter = owner.activity.new PhotoAdapter(position);
            owner.activity.photosRecycler.setAdapter(owner.activity.photoAdapter);
            owner.activity.titleText.setText(file.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
