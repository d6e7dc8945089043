/*
 * Drives the one-photo video editor under Robolectric. home() wipes the app directory and waits
 * until the bundled effect frames are written. controller() then puts one generated photo into the
 * shared static MyApplication.selectedImages list and starts the editor, already resumed, with an
 * empty GalleryIntentData. The tests click tool layouts, tap list rows with real touch events and
 * idle the main looper to step the timed overlay slides. Save paths are checked by waiting for the
 * loading dialog to close and reading the next started intent. VideoEditTest reuses home, tapItem,
 * bitmap and stickers.
 */
package com.beldelix.weddingeffects;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Activity.HomeActivity;
import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.beldelix.weddingeffects.Activity.ShareVideoActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.StickerView.StickerView;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import models.GalleryIntentData;
import utils.ActivityNavigator;
import utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: SingleImageEditVideoActivity, the one-photo video editor. */
@RunWith(RobolectricTestRunner.class)
public class SingleImageVideoTest {
    @Before
    public void setUp() {
        Device.setUp(true);
    }

    /** A fresh install's HomeActivity: copies the default music and extracts the bundled effects. */
    static HomeActivity home() throws Exception {
        // Deleting the whole app directory makes every call a fresh install, so output videos or a
        // deleted music file from an earlier test never carry over; the empty-output checks in the
        // save tests depend on this.
        FileUtils.deleteRecursive(FileUtils.appDirectory);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The frames are counted from the assets and the wait targets the highest index, padded to
        // three digits, so 12 frames gives Rose_011.png. The test takes a non-empty last frame as
        // the end of extraction, giving up after 20 s.
        String[] frames = home.getAssets().list("Rose/Rose2");
        File last = new File(FileUtils.themeDir, String.format("Rose/Rose2/Rose_%03d.png", frames.length - 1));
        Device.await(() -> last.length() > 0, 20000);
        return home;
    }

    /** A finger's tap on the row at {@code position} of a list. */
    static void tapItem(RecyclerView list, int position) throws Exception {
        // A row can be missing until the list has laid out, and findViewByPosition returns null
        // for it, so this waits up to 5 s first.
        Device.await(() -> list.getLayoutManager().findViewByPosition(position) != null, 5000);
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch lands at the row's centre in list coordinates: a row with left 0 and width 200
        // gives x = 100.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart go through the list's own touch handling
        // as a tap, rather than calling performClick on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the tap posted to the main looper, so the asserts that follow see
        // its result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static android.graphics.Bitmap bitmap(android.widget.ImageView view) {
        // Returns null when nothing is set; any drawable that is not a BitmapDrawable makes the
        // cast throw.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int stickers(StickerView view) throws Exception {
        // The sticker count comes from StickerView's private field "stickers" by reflection, so
        // renaming that field fails these tests with NoSuchFieldException.
        java.lang.reflect.Field field = StickerView.class.getDeclaredField("stickers");
        field.setAccessible(true);
        return ((List<?>) field.get(view)).size();
    }

    /** As the image editor's Done opens it in single-image mode, with the edited photo in the shared list. */
    static SingleImageEditVideoActivity open() throws Exception {
        return controller().get();
    }

    static ActivityController<SingleImageEditVideoActivity> controller() throws Exception {
        home();
        File photo = Device.photo("Camera", "photo.jpg", Color.BLUE, 400, 300);
        // The list is static and outlives each test, so it is cleared before the one photo is
        // added; the editor shows entry 0, as the first test asserts.
        MyApplication.selectedImages.clear();
        MyApplication.selectedImages.add(ActivityNavigator.loadImage(photo.getPath(), false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleImageEditVideoActivity.class)
                .putExtra("mIntentData", new GalleryIntentData());
        // setup() runs create, start and resume, so the returned controller is already resumed;
        // the pause test drives it further from there.
        return Robolectric.buildActivity(SingleImageEditVideoActivity.class, intent).setup();
    }

    @Test
    public void singleImageEditor_animatesEffectAddsFrameStickerTextMusicAndSavesThenShares() throws Exception {
        SingleImageEditVideoActivity activity = open();
        assertFalse(activity.loadingDialog.isShowing());
        // The preview must hold the very bitmap placed in the shared list by controller().
        assertEquals(MyApplication.selectedImages.get(0), ((BitmapDrawable) activity.previewImage.getDrawable()).getBitmap());

        // the overlay effect plays one image every 90 ms
        android.graphics.Bitmap first = bitmap(activity.overlayImage);
        assertNotNull(first);
        // 100 ms is longer than one 90 ms step, so at least one overlay image has passed and a
        // different bitmap object is shown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(first, bitmap(activity.overlayImage));

        // frames ("filter" tool): item 0 clears, any other lays the frame over the photo
        activity.frameLayout.performClick();
        assertEquals(View.VISIBLE, activity.frameLinear.getVisibility());
        tapItem(activity.frameRecycler, 1);
        // A chosen frame is drawn at the output video's width, not at the photo's 400 px.
        assertEquals(MyApplication.videoWidth, bitmap(activity.frameImage).getWidth());
        tapItem(activity.frameRecycler, 0);
        assertNull(bitmap(activity.frameImage));
        // another effect, with the frame cleared
        tapItem(activity.effectRecycler, 1);
        // The tapped effect's folder name is stored in a static field of the activity.
        assertEquals(new File(activity.effectAdapter.items.get(1)).getName(), SingleImageEditVideoActivity.folderName);

        activity.stickerLayout.performClick();
        // Opening the sticker tool hides the frame panel.
        assertEquals(View.GONE, activity.frameLinear.getVisibility());
        tapItem(activity.stickerRecycler, 0);
        assertEquals(1, stickers(SingleImageEditVideoActivity.stickerView));

        activity.textLayout.performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), text.getComponent().getClassName());
        // The single-image editor sends editorType 0 to the text editor; the video editor sends 2.
        assertEquals(0, ((GalleryIntentData) text.getSerializableExtra("mIntentData")).editorType);
        activity.musicLayout.performClick();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectMusicActivity.class.getName(), music.getComponent().getClassName());
        assertTrue(((GalleryIntentData) music.getSerializableExtra("mIntentData")).fullMode);

        activity.saveLayout.performClick();
        // The dialog shows at once on save; the encode then gets up to 120 s.
        assertTrue(activity.loadingDialog.isShowing());
        Device.await(() -> !activity.loadingDialog.isShowing(), 120000);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(((GalleryIntentData) share.getSerializableExtra("mIntentData")).videoPath);
        assertEquals(FileUtils.videoOutputDir, video.getParentFile());
        // Device.probe prints width and height on separate lines, hence the expected
        // "width\nheight".
        assertEquals(MyApplication.videoWidth + "\n" + MyApplication.videoHeight, Device.probe(video, "stream=width,height"));
        // After handing the video to the share screen, the editor finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pausedAfterTheLastSlide_resumeAndPlay_slidesGoOnAndTheOldPlayerIsReleased() throws Exception {
        ActivityController<SingleImageEditVideoActivity> controller = controller();
        SingleImageEditVideoActivity activity = controller.get();
        // Steps the looper one 90 ms slide at a time until imageIndex has reached the number of
        // overlay images, which is the end of the slides.
        while (activity.imageIndex < activity.imagePaths.size()) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        }
        MediaPlayer first = activity.mediaPlayer;
        // Going through pause and resume must release the first player, which Robolectric records
        // as the END state.
        controller.pause().resume();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Play resumes the slides: the shown overlay changes within 100 ms and the current
        // mediaPlayer is playing.
        activity.playPauseImage.performClick();
        android.graphics.Bitmap shown = bitmap(activity.overlayImage);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(shown, bitmap(activity.overlayImage));
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void singleImageSave_withoutItsMusicFile_dismissesProgressAndStays() throws Exception {
        SingleImageEditVideoActivity activity = open();
        // Deleting the default music before saving makes the encode fail; the dialog must still
        // close, nothing is started, no video is written and the editor stays open.
        FileUtils.defaultMusicFile.delete();
        activity.saveLayout.performClick();
        Device.await(() -> !activity.loadingDialog.isShowing(), 60000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, FileUtils.videoOutputDir.list().length);
        assertFalse(activity.isFinishing());
    }
}
