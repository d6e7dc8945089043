/*
 * Lets the user continue from image selection only when the static selectedImages list holds 2 to
 * 50 images. It then shows the format dialog.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.SelectImageActivity;

public class ImageSelectNextClickListener implements View.OnClickListener {
    private final SelectImageActivity activity;

    public ImageSelectNextClickListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: 1 image gets the minimum toast and 51 images get the maximum toast; 2 and 50
        // both pass.
        if (SelectImageActivity.selectedImages.size() < 2) {
            Toast.makeText(activity, "Please Add atleast 2 Images", Toast.LENGTH_SHORT).show();
        } else if (SelectImageActivity.selectedImages.size() > 50) {
            Toast.makeText(activity, "Max 50 Images", Toast.LENGTH_SHORT).show();
        } else {
            activity.showFormatDialog();
        }
    }
}
