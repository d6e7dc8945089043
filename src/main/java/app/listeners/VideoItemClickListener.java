/*
 * Picks one video from the gallery grid. GIF files are refused with a toast; otherwise the static
 * selectedImages list is reset to hold just this item and the format dialog is shown.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;

import models.ImageItem;

public class VideoItemClickListener implements View.OnClickListener {
    public final ActVideoGallary.PhotoAdapter adapter;
    public final int position;

    public VideoItemClickListener(ActVideoGallary.PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        try {
            // Only the .gif and .GIF endings are refused; a mixed case such as .Gif passes this
            // check.
            if (ActVideoGallary.folderList.get(adapter.folderIndex).images.get(position).path.endsWith(".gif") || ActVideoGallary.folderList.get(adapter.folderIndex).images.get(position).path.endsWith(".GIF")) {
                Toast.makeText(adapter.activity, "Please Select only Video", Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing first keeps exactly one entry, holding the folder index, position and path
            // of the tapped item.
            ActVideoGallary.selectedImages.clear();
            ActVideoGallary.selectedImages.add(new ImageItem(adapter.folderIndex, position, ActVideoGallary.folderList.get(adapter.folderIndex).images.get(position).path));
            ActVideoGallary.showFormatDialog(adapter.activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
