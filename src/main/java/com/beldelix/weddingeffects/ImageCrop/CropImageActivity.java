/*
 * Runs one crop from start to end: it reads the source URI and options from the launch intent,
 * decodes the image into CropImageView, and waits for the Crop button. Every way out goes through
 * finishWith, which wraps the result in an ActivityResult, picks the result code from whether an
 * error is present, and closes the screen. Loading errors end the screen before the button is ever
 * wired, so crop() only runs with a bitmap in place.
 */
package com.beldelix.weddingeffects.ImageCrop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.beldelix.weddingeffects.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen. It loads the image of CROP_IMAGE_EXTRA_SOURCE, lets the user place the crop
 * rectangle, and on Crop writes the cropped area as a JPEG in the cache folder. It answers
 * RESULT_OK with the file's URI, or 204 with the error when loading or writing fails.
 */
public class CropImageActivity extends AppCompatActivity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        this.cropImageView = findViewById(R.id.cropImageView);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        CropImageOptions options = bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        // Guidelines is the only option this screen applies to the view.
        this.cropImageView.guidelines = options.guidelines;
        // openInputStream and decoding can fail with an IOException or with runtime exceptions.
        // Both are caught so the caller always gets a 204 result, never a crash. The stream is
        // closed once decoding is done.
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode instead of throwing. Raising an
            // IOException here sends that case down the same error path.
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }
            this.cropImageView.setImageBitmap(bitmap);
        } catch (IOException | RuntimeException e) {
            finishWith(null, e);
            // Returning here skips wiring the Crop button; the screen is already finishing.
            return;
        }
        findViewById(R.id.cropDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        try {
            // createTempFile picks a unique name in the cache folder, so one crop never overwrites
            // another.
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG at quality 90. The stream is closed when this block ends, before the URI is
                // returned, so the caller reads a complete file.
                this.cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            finishWith(Uri.fromFile(file), null);
        } catch (IOException | RuntimeException e) {
            finishWith(null, e);
        }
    }

    private void finishWith(Uri uri, Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri, error));
        // RESULT_OK only when no error was passed. Example: finishWith(uri, null) gives RESULT_OK,
        // finishWith(null, e) gives 204.
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
