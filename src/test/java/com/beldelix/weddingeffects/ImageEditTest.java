/*
 * Tests the image editor and the crop screen it opens, using one 400 x 600 photo as the only
 * selected image, with the editor opened the way the arrange screen opens it. The tests read and
 * write static state: MyApplication.selectedImages, ImageEditActivity.stickerView,
 * ThumbnailsAdapter.selectedPosition and ArrangeImageActivity's needsRefresh and changedPosition.
 * For that reason setUp resets the selection each time. Drawing is checked through the calls
 * recorded by the legacy Canvas shadow rather than through pixels. Crop results go back to the
 * editor through receiveResult, so the editor handles the exact result intent and code that the
 * crop screen set.
 */
package com.beldelix.weddingeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;
import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;
import com.beldelix.weddingeffects.ImageCrop.CropImageActivity;
import com.beldelix.weddingeffects.ImageCrop.CropImageView;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import models.GalleryIntentData;
import ui.adapters.ThumbnailsAdapter;
import utils.ActivityNavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: the image editor (filters, stickers, done) and the crop screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {
    /**
     * Tests compare bitmaps by identity against this one to tell whether the editor replaced the
     * image or kept it.
     */
    private Bitmap photo;

    @Before
    public void setUp() throws Exception {
        Device.setUp(true);
        File file = Device.photo("Camera", "a.jpg", Color.RED, 400, 600);
        // The photo is loaded through the app's own loader, so its size is the one the editor
        // starts from.
        photo = ActivityNavigator.loadImage(file.getPath(), false);
        MyApplication.selectedImages.clear();
        MyApplication.selectedImages.add(photo);
    }

    /** The editor as the arrange screen's edit button opens it (ImageEditClickListener). */
    static ImageEditActivity openEditor(boolean singleImage) throws Exception {
        GalleryIntentData data = new GalleryIntentData();
        data.imageIndex = 0;
        // True selects single-image mode, which changes where Done goes next.
        data.fromIntentFlag = singleImage;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("mIntentData", data);
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // The filter adapter being attached and the loading dialog being gone together mark the
        // end of the editor's background setup.
        Device.await(() -> editor.filterRecycle.getAdapter() != null && !editor.loadingDialog.isShowing(), 20000);
        return editor;
    }

    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger's tap at the middle of a child of parent. */
    static void tap(View parent, View child) {
        long now = SystemClock.uptimeMillis();
        // getX and getY are relative to the parent and include any translation, so this is the
        // child's centre in the coordinates the parent receives.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        frames();
    }

    /** What drawing the view records: the number of circles and lines drawn (a sticker's handles and frame). */
    static int handles(View view) {
        // A fresh bitmap of the view's size gives a canvas whose shadow records only this one
        // draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas shadow = Shadow.extract(canvas);
        return shadow.getCirclePaintHistoryCount() + shadow.getLinePaintHistoryCount();
    }

    static Bitmap shown(ImageView view) {
        // This assumes the image view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void editorFiltersAddsStickerAndDoneWritesTheEditedImageBack() throws Exception {
        ImageEditActivity editor = openEditor(false);
        // The filter list has 35 thumbnails.
        assertEquals(35, editor.filterRecycle.getAdapter().getItemCount());

        editor.filterButton.performClick();
        frames();
        assertEquals(View.VISIBLE, editor.filterRecycle.getVisibility());
        // Before any filter is applied, the view shows the original bitmap object itself.
        assertSame(photo, shown(editor.editImageView));
        editor.filterRecycle.getChildAt(0).findViewById(R.id.Img_filterThumb).performClick();
        assertNotSame(photo, shown(editor.editImageView));
        // The tapped thumbnail's position is kept in a static field on the adapter.
        assertEquals(0, ThumbnailsAdapter.selectedPosition);

        editor.stickerButton.performClick();
        frames();
        assertEquals(View.GONE, editor.filterRecycle.getVisibility());
        assertEquals(0, handles(ImageEditActivity.stickerView));
        // The sticker is tapped through a touch dispatch on the recycler rather than a click on
        // the row view.
        tap(editor.stickerRecycle, editor.stickerRecycle.getChildAt(0));
        assertTrue("a new sticker is drawn with its frame and handles", handles(ImageEditActivity.stickerView) > 0);

        editor.doneButton.performClick();
        Bitmap edited = MyApplication.selectedImages.get(0);
        // Done captures mainLayout at its own size, not at the photo's 400 x 600.
        assertEquals(editor.mainLayout.getWidth(), edited.getWidth());
        assertEquals(editor.mainLayout.getHeight(), edited.getHeight());
        assertEquals("captured without the sticker's handles", 0, handles(ImageEditActivity.stickerView));
        assertTrue(ArrangeImageActivity.needsRefresh);
        // The position of the edited image, 0 here, is left for the arrange screen to redraw.
        assertEquals(0, ArrangeImageActivity.changedPosition);
        assertTrue(editor.isFinishing());
        ArrangeImageActivity.needsRefresh = false; // as the arrange screen does on resume
    }

    @Test
    public void tappingTheLastThumbnailShownAppliesItsFilter() throws Exception {
        ImageEditActivity editor = openEditor(false);
        editor.filterButton.performClick();
        frames();
        // The last child is the last thumbnail laid out, which can come before the adapter's last
        // item.
        editor.filterRecycle.getChildAt(editor.filterRecycle.getChildCount() - 1).findViewById(R.id.Img_filterThumb).performClick();
        assertNotSame(photo, shown(editor.editImageView));
    }

    /** A media store that takes no new image, as when storage is full. */
    public static class FullMediaProvider extends Device.MediaProvider {
        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Returning null from insert is how this provider refuses every new image.
            return null;
        }
    }

    @Test
    public void cropWhenTheMediaStoreTakesNoImageKeepsTheEditorAndSaysSo() throws Exception {
        ImageEditActivity editor = openEditor(false);
        // Registering under the "media" authority sends the editor's MediaStore inserts to this
        // provider.
        Robolectric.setupContentProvider(FullMediaProvider.class, "media");
        editor.cropButton.performClick();
        // With no place to write the image, no crop screen is started, a toast is shown and the
        // shown bitmap stays unchanged.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals("Error , Please try Again", ShadowToast.getTextOfLatestToast());
        assertSame(photo, shown(editor.editImageView));
    }

    @Test
    public void doneInSingleImageModeReopensTheSingleImageEditor() throws Exception {
        ImageEditActivity editor = openEditor(true);
        editor.doneButton.performClick();
        // Done in single-image mode also replaces the bitmap in the shared list.
        assertNotSame(photo, MyApplication.selectedImages.get(0));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SingleImageEditVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cropWithGuidelinesReturnsASmallerImageToTheEditor() throws Exception {
        ImageEditActivity editor = openEditor(false);
        editor.cropButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The crop screen is started with request code 203.
        assertEquals(203, request.requestCode);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        frames();
        CropImageView view = crop.findViewById(R.id.cropImageView);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals("two vertical and two horizontal guidelines", 4, ((ShadowLegacyCanvas) Shadow.extract(canvas)).getLinePaintHistoryCount());

        // Drag the crop rectangle's bottom-right corner halfway towards its top-left one.
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight(), h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // Fit-inside scale: with a 480 x 800 content area, scale = min(1.2, 1.333) = 1.2, which
        // shows the photo at 480 x 720.
        float scale = Math.min(w / photo.getWidth(), h / photo.getHeight());
        // The image is centred, so its bottom-right corner lies at half the spare space plus its
        // shown size; in that example, right = pad + 480 and bottom = pad + 760.
        float right = view.getPaddingLeft() + (w + photo.getWidth() * scale) / 2, bottom = view.getPaddingTop() + (h + photo.getHeight() * scale) / 2;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, bottom, 0));
        // Moving the corner back by half the shown size halves the crop rectangle, so about 200 x
        // 300 source pixels are expected.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, right - photo.getWidth() * scale / 2, bottom - photo.getHeight() * scale / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, right - photo.getWidth() * scale / 2, bottom - photo.getHeight() * scale / 2, 0));
        crop.findViewById(R.id.cropDone).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // The request's intent and the crop screen's result intent are delivered to the editor's
        // result handling.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        Bitmap cropped = MyApplication.selectedImages.get(0);
        // A tolerance of 2 px absorbs rounding from the screen-to-image scale.
        assertEquals(photo.getWidth() / 2f, cropped.getWidth(), 2);
        assertEquals(photo.getHeight() / 2f, cropped.getHeight(), 2);
        assertSame(cropped, shown(editor.editImageView));
    }

    @Test
    public void cropThatCannotLoadAnswers204AndTheEditorKeepsItsImage() throws Exception {
        ImageEditActivity editor = openEditor(false);
        editor.cropButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The source the crop screen was sent has gone before it opens.
        Intent intent = new Intent(request.intent);
        // The source in the crop bundle is replaced by a file that does not exist, so the crop
        // screen cannot load it.
        intent.getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").putParcelable("CROP_IMAGE_EXTRA_SOURCE", android.net.Uri.fromFile(new File(Device.media, "gone.jpg")));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        assertTrue(crop.isFinishing());
        // Failing to load its image makes the crop screen finish at once with result code 204.
        assertEquals(204, shadowOf(crop).getResultCode());

        shadowOf(editor).receiveResult(request.intent, 204, shadowOf(crop).getResultIntent());
        // The editor's toast for a 204 result names the file that failed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("gone.jpg"));
        // A cancelled result leaves both the shared list and the shown image as the original
        // photo.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertSame(photo, MyApplication.selectedImages.get(0));
        assertSame(photo, shown(editor.editImageView));
    }
}
