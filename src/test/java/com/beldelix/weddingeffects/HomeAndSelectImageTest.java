/*
 * Drives the home screen, the photo picker, the arrange screen and the start and end image screen
 * through Robolectric by clicking real views, then building the next activity from the intent each
 * screen started. The screens share static state: the selected bitmaps, the format flag and video
 * size on MyApplication, and SelectImageActivity's bucket list. For that reason setUp clears the
 * selection and seeds the same four photos in two folders before every test. The helpers chain
 * together: openPicker goes through home, openFolder and tapPhoto press row icons, and pick
 * carries a selection up to the arrange intent. After every click the main looper is idled, so
 * posted work and layout have run before views are read. Background work is waited on with
 * Device.await, which takes a condition and a time limit.
 */
package com.beldelix.weddingeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;
import com.beldelix.weddingeffects.Activity.HomeActivity;
import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.SelectImageActivity;
import com.beldelix.weddingeffects.Activity.StartEndImageActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import models.GalleryIntentData;
import utils.FileUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4, 5 and 8: the home screen, the photo picker, the arrange screen, the start and end images. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSelectImageTest {
    @Before
    public void setUp() throws Exception {
        Device.setUp(true);
        // selectedImages is static and outlives a single test, so it is emptied here; leftover
        // bitmaps from an earlier test would otherwise shift every widths() list.
        MyApplication.selectedImages.clear();
        // Photos of distinct widths, so the order of the loaded bitmaps shows through their widths.
        Device.photo("Camera", "a.jpg", Color.RED, 1600, 1600);
        Device.photo("Camera", "b.jpg", Color.GREEN, 1000, 800);
        Device.photo("Camera", "c.jpg", Color.BLUE, 900, 900);
        // A second folder makes the picker list two buckets, while Camera keeps the three photos
        // behind the "(3)" count and the three photo rows.
        Device.photo("Party", "d.jpg", Color.WHITE, 640, 480);
    }

    @Test
    public void job3_homeCopiesMusicExtractsThemesAndOpensTheThreeFlows() throws Exception {
        // setup() runs the full create, start and resume sequence, so home's startup work begins
        // here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        byte[] raw;
        // The bundled track is read in full so that its length can be compared with the copied
        // default music file.
        try (InputStream in = home.getResources().openRawResource(R.raw._2)) {
            raw = in.readAllBytes();
        }
        assertEquals(raw.length, FileUtils.defaultMusicFile.length());
        File gold = new File(FileUtils.themeDir, "Gold");
        // Waiting for a Rose frame and for extraction to stop keeps the Gold checks below from
        // racing the background extraction.
        Device.await(() -> new File(FileUtils.themeDir, "Rose/Rose2/Rose_001.png").exists() && !Device.extracting(), 20000);
        assertTrue(new File(gold, "thumb.jpg").length() > 0);
        // File.list() gives no defined order, so the names are sorted before they are compared.
        assertArrayEquals(new String[]{"Gold_000.png", "Gold_001.png"}, sorted(new File(gold, "Gold1").list()));
        assertArrayEquals(new String[]{"Gold_000.png", "Gold_001.png"}, sorted(new File(gold, "Gold2").list()));

        // click only returns the started intent; no activity exists for it until open builds one.
        Intent multi = click(home, R.id.dMultiImagesVideo);
        assertEquals(SelectImageActivity.class.getName(), multi.getComponent().getClassName());
        assertFalse(((GalleryIntentData) multi.getSerializableExtra("mIntentData")).isSingleImage);
        Intent single = click(home, R.id.dSingleImageVideo);
        assertTrue(((GalleryIntentData) single.getSerializableExtra("mIntentData")).isSingleImage);
        assertEquals("com.beldelix.weddingeffects.Activity.ActVideoGallary", click(home, R.id.dSelectVideo).getComponent().getClassName());
        // What the card puts is what the picker reads: the single-image card hides the selected strip.
        SelectImageActivity picker = open(single, SelectImageActivity.class);
        assertTrue(picker.hideSelection);
        assertEquals(View.GONE, picker.selectedLayout.getVisibility());
    }

    @Test
    public void job4_selectImageListsFoldersSelectsRemovesAndLoadsInOrder() throws Exception {
        SelectImageActivity picker = openPicker(false);
        assertEquals(2, picker.folderAdapter.getItemCount());
        // The Camera bucket's position in the static bucketList comes from the loader, so it is
        // looked up by name rather than assumed to be 0.
        int wedding = bucket("Camera");
        assertEquals("(3)", ((TextView) holder(picker.folderRecycler, wedding).itemView.findViewById(R.id.dImageCount)).getText().toString());
        openFolder(picker, "Camera");
        assertEquals("Camera", picker.titleText.getText().toString());
        assertEquals(3, picker.photoAdapter.getItemCount());

        // Taps in the order 2, 0, 1 select c, a and b; the selected strip and the final bitmap
        // list keep tap order, not folder order.
        tapPhoto(picker, 2);
        tapPhoto(picker, 0);
        tapPhoto(picker, 1);
        assertEquals("( 3 )", picker.countText.getText().toString());
        assertEquals(3, picker.selectedAdapter.getItemCount());
        // Row 2 of the strip is the last tap, photo 1, so removing it resets that photo's
        // selectedCount to 0 and leaves photo 0 at 1.
        holder(picker.selectedRecycler, 2).itemView.findViewById(R.id.dRemove).performClick();
        assertEquals("( 2 )", picker.countText.getText().toString());
        assertEquals(0, SelectImageActivity.bucketList.get(wedding).images.get(1).selectedCount);
        assertEquals(1, SelectImageActivity.bucketList.get(wedding).images.get(0).selectedCount);
        // Removing row 1, which holds photo 0, leaves only photo 2 selected, one short of the two
        // that Next needs.
        holder(picker.selectedRecycler, 1).itemView.findViewById(R.id.dRemove).performClick();

        // Fewer than two photos: a toast, and no format dialog.
        picker.nextLayout.performClick();
        assertEquals("Please Add atleast 2 Images", ShadowToast.getTextOfLatestToast());
        assertNull(picker.formatDialog);
        // Tapping photo 0 again makes the selection photo 2 then photo 0, so the widths come out
        // as 900 then 1600.
        tapPhoto(picker, 0);
        picker.nextLayout.performClick();
        picker.formatDialog.findViewById(R.id.dVerticalLayout).performClick();
        assertEquals(View.VISIBLE, picker.formatDialog.findViewById(R.id.dVerticalSelected).getVisibility());
        picker.formatDialog.findViewById(R.id.dContinue).performClick();
        // Continue loads the bitmaps off the main thread, so the arrange intent appears only after
        // a wait.
        Intent next = awaitNext(picker);
        assertEquals(ArrangeImageActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(MyApplication.isSquare);
        // Vertical: a 9:16 frame, taller than wide.
        assertEquals(720, MyApplication.videoWidth);
        assertEquals(1280, MyApplication.videoHeight);
        // These are c's 900 and a's 1600, in tap order, which shows that the loaded list follows
        // the selection order.
        assertEquals(List.of(900, 1600), widths());
    }

    @Test
    public void job4_singleImageModeOpensTheFormatDialogAndTheImageEditor() throws Exception {
        SelectImageActivity picker = openPicker(true);
        openFolder(picker, "Camera");
        // In single-image mode one tap opens the format dialog directly, with no Next step.
        tapPhoto(picker, 0);
        assertTrue(picker.formatDialog.isShowing());
        picker.formatDialog.findViewById(R.id.dContinue).performClick();
        Intent next = awaitNext(picker);
        assertEquals(ImageEditActivity.class.getName(), next.getComponent().getClassName());
        GalleryIntentData data = (GalleryIntentData) next.getSerializableExtra("mIntentData");
        // The only picked photo is passed on as index 0, and fromIntentFlag marks the single-image
        // path.
        assertEquals(0, data.imageIndex);
        assertTrue(data.fromIntentFlag);
        // Square: the 1600 px photo is decoded at half size, still covering 800 x 800.
        assertEquals(List.of(800), widths());
        assertEquals(800, MyApplication.selectedImages.get(0).getHeight());
    }

    @Test
    public void job4_emptyGalleryShowsTheNoImagesText() throws Exception {
        // Removing the whole media folder leaves the picker with no buckets at all.
        FileUtils.deleteRecursive(Device.media);
        SelectImageActivity picker = openPicker(false);
        assertEquals(View.VISIBLE, picker.noImagesText.getVisibility());
        assertEquals(View.GONE, picker.loadLayout.getVisibility());
    }

    @Test
    public void job5_arrangeShowsTheImagesInOrderReordersByDragAndEditsOne() throws Exception {
        // The controller is kept so that the arrange screen can be paused and resumed around the
        // editor later; photos 0, 1 and 2 give the widths 1600, 1000 and 900.
        ActivityController<ArrangeImageActivity> controller = Robolectric.buildActivity(ArrangeImageActivity.class, pick(false, 0, 1, 2)).setup();
        ArrangeImageActivity arrange = controller.get();
        assertEquals(List.of(1600, 1000, 900), widths());
        // Row numbers shown to the user start at 1.
        assertEquals("1", ((TextView) holder(arrange.arrangeRecycler, 0).itemView.findViewById(R.id.dImageNumber)).getText().toString());
        // Glide loads the picked photo into its cell.
        android.widget.ImageView cell = holder(arrange.arrangeRecycler, 0).itemView.findViewById(R.id.dImageIcon);
        Device.await(() -> cell.getDrawable() != null, 10000);
        // A copy is taken because dragging and editing change selectedImages in place.
        List<Bitmap> before = new ArrayList<>(MyApplication.selectedImages);
        // Dragging row 0 onto row 1 swaps the first two bitmaps in the shared list itself, not
        // only the adapter rows.
        drag(arrange.arrangeRecycler, 0, 1);
        assertEquals(List.of(before.get(1), before.get(0), before.get(2)), MyApplication.selectedImages);

        // Row 1 now holds the former first photo, so the editor is opened with imageIndex 1.
        holder(arrange.arrangeRecycler, 1).itemView.findViewById(R.id.dEditImage).performClick();
        Intent edit = shadowOf(arrange).getNextStartedActivity();
        assertEquals(1, ((GalleryIntentData) edit.getSerializableExtra("mIntentData")).imageIndex);
        // Done in the editor writes the edited image back in place; the arrange screen redraws it on return.
        ImageEditActivity editor = open(edit, ImageEditActivity.class);
        // Pausing the arrange screen before Done matches the editor being in front; the resume at
        // 175 then runs the refresh that clears needsRefresh.
        controller.pause();
        editor.findViewById(R.id.dDone).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(3, MyApplication.selectedImages.size());
        // Only position 1 is replaced by a new bitmap; positions 0 and 2 stay the very same
        // objects.
        assertTrue(MyApplication.selectedImages.get(1) != before.get(0));
        assertEquals(List.of(before.get(1), before.get(2)), List.of(MyApplication.selectedImages.get(0), MyApplication.selectedImages.get(2)));
        controller.resume();
        assertFalse(ArrangeImageActivity.needsRefresh);

        arrange.nextButton.performClick();
        assertEquals(View.VISIBLE, arrange.progressBar.getVisibility());
        assertEquals(StartEndImageActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job8_startAndEndImagesFromTheBundledSetsFrameTheList() throws Exception {
        // A square selection of photos 0 and 2 gives two images to frame.
        ArrangeImageActivity arrange = open(pick(true, 0, 2), ArrangeImageActivity.class);
        arrange.nextButton.performClick();
        StartEndImageActivity startEnd = open(shadowOf(arrange).getNextStartedActivity(), StartEndImageActivity.class);
        assertEquals("Insta/end/1_end.png", startEnd.endImagePaths[1]);
        startEnd.endButton.performClick();
        assertEquals(View.VISIBLE, startEnd.endTabLayout.getVisibility());
        assertEquals(View.GONE, startEnd.startTabLayout.getVisibility());
        // Choosing end row 2 shows the end preview and stores its bitmap in endBitmap for the
        // comparison at 202.
        tapRow(startEnd.endImageRecycler, 2);
        assertEquals(View.VISIBLE, startEnd.endImageView.getVisibility());
        Bitmap end = startEnd.endBitmap;
        startEnd.startButton.performClick();
        assertEquals(View.VISIBLE, startEnd.startTabLayout.getVisibility());
        // Start row 0 leaves the start preview hidden, and accordingly no start image is put at
        // the head of the list.
        tapRow(startEnd.startImageRecycler, 0);
        assertEquals(View.GONE, startEnd.startImageView.getVisibility());
        // Copied before Next, because Next rewrites selectedImages by appending the end bitmap.
        List<Bitmap> chosen = new ArrayList<>(MyApplication.selectedImages);

        startEnd.nextLayout.performClick();
        assertEquals(List.of(chosen.get(0), chosen.get(1), end), MyApplication.selectedImages);
        assertEquals("com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity", shadowOf(startEnd).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home's multi-image card, the Camera photos at {@code positions} in that order, the format, Continue: the intent to ArrangeImageActivity. */
    static Intent pick(boolean square, int... positions) throws Exception {
        SelectImageActivity picker = openPicker(false);
        openFolder(picker, "Camera");
        for (int position : positions) {
            tapPhoto(picker, position);
        }
        // At least two positions are needed; with fewer, Next only shows a toast, formatDialog
        // stays null and the next line throws.
        picker.nextLayout.performClick();
        picker.formatDialog.findViewById(square ? R.id.dSquareLayout : R.id.dVerticalLayout).performClick();
        picker.formatDialog.findViewById(R.id.dContinue).performClick();
        return awaitNext(picker);
    }

    /**
     * Each call builds a fresh home activity, so the picker is always reached through the card,
     * carrying that card's intent data.
     */
    static SelectImageActivity openPicker(boolean single) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SelectImageActivity picker = open(click(home, single ? R.id.dSingleImageVideo : R.id.dMultiImagesVideo), SelectImageActivity.class);
        // A non-null adapter with the loading dialog gone means the media scan has finished and
        // the folder rows exist.
        Device.await(() -> picker.photoAdapter != null && !picker.loadingDialog.isShowing(), 10000);
        settle();
        return picker;
    }

    /**
     * A linear search by name; a missing folder fails the test with that name instead of an index
     * error.
     */
    static int bucket(String name) {
        for (int i = 0; i < SelectImageActivity.bucketList.size(); i++) {
            if (SelectImageActivity.bucketList.get(i).name.equals(name)) return i;
        }
        throw new AssertionError("no folder " + name);
    }

    static void openFolder(SelectImageActivity picker, String name) {
        // The click goes to the row's icon view, which is where the folder's click handler is
        // bound.
        holder(picker.folderRecycler, bucket(name)).itemView.findViewById(R.id.dImageIcon).performClick();
        settle();
    }

    static void tapPhoto(SelectImageActivity picker, int position) {
        holder(picker.photosRecycler, position).itemView.findViewById(R.id.dImageIcon).performClick();
        settle();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next unread intent, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // The class is checked first, so a wrong target fails here with both names rather than
        // inside the activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    static Intent awaitNext(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent; asking the shadow again would return null,
        // because the poll has already consumed it.
        Device.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    static void settle() {
        // This advances the main looper's clock by 100 ms and runs every task that falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        // Settling first lets pending layout passes bind the row; findViewHolderForAdapterPosition
        // gives null for a row that is not laid out.
        settle();
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("row " + position + " not shown");
        return holder;
    }

    /** A finger tap on a row of a list that takes taps through an item touch listener. */
    static void tapRow(RecyclerView recycler, int position) {
        View row = holder(recycler, position).itemView;
        // getLeft and getTop are relative to the recycler, so this is the row's centre in the
        // coordinates that dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A pause longer than the double-tap time, so the next tap counts as a tap of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A long press on row {@code from}, a move onto row {@code to} and the release. */
    static void drag(RecyclerView recycler, int from, int to) {
        View a = holder(recycler, from).itemView, b = holder(recycler, to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // The target is 90% across row b, past its middle, so the dragged row crosses b's centre
        // and the rows swap.
        float tx = b.getLeft() + b.getWidth() * 0.9f, ty = b.getTop() + b.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding still for 800 ms before any move lets the press register as a long press, which
        // starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps with a settle between them; for example, at i = 5 the finger is
            // halfway between the two centres.
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            settle();
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        // The long idle after release lets the drop and its animation finish before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static List<Integer> widths() {
        List<Integer> widths = new ArrayList<>();
        // setUp gives each photo a distinct width, so the widths tell which photo each bitmap came
        // from and in what order.
        for (Bitmap bitmap : MyApplication.selectedImages) widths.add(bitmap.getWidth());
        return widths;
    }

    static String[] sorted(String[] names) {
        // The array is sorted in place and returned, so callers see the same array reordered.
        java.util.Arrays.sort(names);
        return names;
    }
}
