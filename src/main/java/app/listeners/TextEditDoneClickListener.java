/*
 * Completes text editing. It hides the keyboard and, if the field holds text, draws the text
 * layout into a bitmap and stores it in the static previewBitmap. That bitmap is added as a
 * sticker to the editor that launched this screen, chosen by editorType in the GalleryIntentData
 * sent under mIntentData. Empty text only shows a toast and keeps the screen open.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import models.GalleryIntentData;
import stickers.DrawableItem;

public class TextEditDoneClickListener implements View.OnClickListener {

    private final TextEditActivity activity;

    public TextEditDoneClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEditActivity.hideKeyboard(activity);

        // input_method is the system name of the input method service, and the null check below
        // covers the case where the service is absent.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
        View currentFocusedView = activity.getCurrentFocus();
        // With no focused view, a detached View is used so that getWindowToken is called on a
        // non-null object.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }

        if (activity.editText.getText().toString().length() == 0) {
            Toast.makeText(activity, "Please Enter Some Text", Toast.LENGTH_SHORT).show();
        } else {
            // The cursor is hidden first so that it is not drawn into the bitmap.
            activity.editText.setCursorVisible(false);
            // The layout must already be laid out: its width and height size the bitmap, and
            // createBitmap throws when either is zero.
            View myview = activity.editTextLayout;
            InputMethodManager inputManager2 = (InputMethodManager) activity.getSystemService("input_method");
            View currentFocusedView2 = activity.getCurrentFocus();
            if (currentFocusedView2 == null) {
                currentFocusedView2 = new View(activity);
            }

            if (inputManager2 != null) {
                inputManager2.hideSoftInputFromWindow(currentFocusedView2.getWindowToken(), 0);
            }

            // Render the text layout into a bitmap and add it as a sticker to the calling editor
            Bitmap returnedBitmap = Bitmap.createBitmap(myview.getWidth(), myview.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);

            // Drawing the layout also draws its children, so the bitmap carries the text's color,
            // background, alpha and shadow as set by the other listeners.
            myview.draw(canvas);
            TextEditActivity.previewBitmap = returnedBitmap;
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), TextEditActivity.previewBitmap);
            // A missing extra makes the cast yield null, and the field access then throws.
            int mCallback = ((GalleryIntentData) activity.getIntent().getSerializableExtra("mIntentData")).editorType;
            // 0 is the single-image editor, 1 the multi-image editor, 2 the video editor and 3 the
            // image editor, each by its static sticker view. Any other value adds nothing, though
            // the screen still finishes.
            if (mCallback == 0) {
                SingleImageEditVideoActivity.stickerView.addSticker(new DrawableItem(drawable), 1);
            } else if (mCallback == 1) {
                MultiImageEditVideoActivity.stickerView.addSticker(new DrawableItem(drawable), 1);
            } else if (mCallback == 2) {
                VideoEditActivity.stickerView.addSticker(new DrawableItem(drawable), 1);
            } else if (mCallback == 3) {
                ImageEditActivity.stickerView.addSticker(new DrawableItem(drawable), 1);
            }
            activity.finish();
        }
    }
}
