/*
 * Opens the crop screen for the image being edited. The bitmap at imageIndex in the shared
 * selectedImages list is written to the media library. The returned content URI and crop options
 * with guidelines on are packed into a bundle for CropImageActivity, and the crop result comes
 * back to ImageEditActivity.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.ImageCrop.CropImageActivity;
import com.beldelix.weddingeffects.ImageCrop.CropImageOptions;
import com.beldelix.weddingeffects.ImageCrop.CropImageView;
import com.beldelix.weddingeffects.Util.MyApplication;

import java.io.ByteArrayOutputStream;

public class ImageCropClickListener implements View.OnClickListener {
    private final ImageEditActivity activity;

    public ImageCropClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Marks the crop tab as selected before the crop screen opens.
        ImageEditActivity.selectTab(activity, activity.cropButton);

        // imageIndex must be a valid index into selectedImages, or get throws.
        Bitmap bitmap = MyApplication.selectedImages.get(activity.imageIndex);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        // The crop screen loads the image by URI, so store it in the media library first
        String inserted = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "temp_" + activity.imageIndex, null);
        // Null when the media library takes no image, e.g. storage full: the crop screen is not opened.
        if (inserted == null) {
            Toast.makeText(activity, "Error , Please try Again", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each click inserts a new media entry titled temp_ plus the index, for example temp_2 for
        // index 2.
        Uri uri = Uri.parse(inserted);

        CropImageOptions cropImageOptions = new CropImageOptions();

        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        cropImageOptions.validate();
        cropImageOptions.validate();
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // The source and options go inside a nested bundle, which is stored in the intent under
        // CROP_IMAGE_EXTRA_BUNDLE.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // The result arrives in the activity's onActivityResult with request code 203.
        activity.startActivityForResult(intent, 203);
    }
}
