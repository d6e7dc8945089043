/*
 * Covers the video gallery and the video editor. The gallery test makes clips in two folders and
 * opens the gallery from the home screen's video card. It then picks a clip and checks how the
 * format dialog's square and vertical choices set the shared output size in MyApplication. The
 * editor tests build VideoEditActivity through editor() with a GalleryIntentData carrying only a
 * path. They wait on the loading dialog around the initial re-encode and the save, and read the
 * result from the intent sent to the share screen. Tapping and bitmap reading reuse
 * SingleImageVideoTest's helpers.
 */
package com.beldelix.weddingeffects;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;
import com.beldelix.weddingeffects.Activity.HomeActivity;
import com.beldelix.weddingeffects.Activity.ShareVideoActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.Activity.VideoEditActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import models.GalleryIntentData;
import utils.FileUtils;

import static com.beldelix.weddingeffects.SingleImageVideoTest.bitmap;
import static com.beldelix.weddingeffects.SingleImageVideoTest.stickers;
import static com.beldelix.weddingeffects.SingleImageVideoTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: the video gallery and the video editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {
    @Before
    public void setUp() {
        Device.setUp(true);
    }

    /**
     * Only videoPath is set in the extra; setup() leaves the editor resumed, so its re-encode has
     * already begun when this returns.
     */
    static VideoEditActivity editor(String videoPath) {
        GalleryIntentData data = new GalleryIntentData();
        data.videoPath = videoPath;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class).putExtra("mIntentData", data);
        return Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
    }

    @Test
    public void videoGallery_listsFoldersAndVideos_formatChoiceOpensEditor() throws Exception {
        // One 1-second clip goes in Camera and two in Movies, so the gallery should show two
        // folders, counting 1 and 2 videos.
        Device.ffmpegMedia("Camera", "a.mp4", 1);
        Device.ffmpegMedia("Movies", "b.mp4", 1);
        Device.ffmpegMedia("Movies", "c.mp4", 1);
        HomeActivity home = SingleImageVideoTest.home();
        home.selectVideoCard.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        ActVideoGallary gallery = Robolectric.buildActivity(ActVideoGallary.class, open).setup().get();
        Device.await(() -> !gallery.loadingDialog.isShowing(), 10000);
        assertEquals(2, gallery.folderAdapter.getItemCount());
        // The test does not rely on folder order, so it finds Movies' index; the photo list opens
        // on folder 0, which holds 2 videos if that is Movies and 1 otherwise.
        int movies = ActVideoGallary.folderList.get(0).name.equals("Movies") ? 0 : 1;
        assertEquals(movies == 0 ? 2 : 1, gallery.photoAdapter.getItemCount()); // folder 0 is shown first

        // Both folder rows must be laid out before findViewByPosition can return the Movies row.
        Device.await(() -> gallery.folderRecycler.getChildCount() == 2, 5000);
        View folder = gallery.folderRecycler.getLayoutManager().findViewByPosition(movies);
        assertEquals("(2)", ((android.widget.TextView) folder.findViewById(R.id.dImageCount)).getText().toString());
        folder.findViewById(R.id.dImageIcon).performClick();
        assertEquals("Movies", gallery.titleView.getText().toString());
        assertEquals(2, gallery.photoAdapter.getItemCount());
        Device.await(() -> gallery.photosRecycler.getChildCount() == 2, 5000);
        gallery.photosRecycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.dImageIcon).performClick();
        // The first Movies video's path, from the static folder list, is what the editor's intent
        // must carry, compared as an absolute path.
        String clip = ActVideoGallary.folderList.get(movies).images.get(0).path;

        Dialog format = gallery.formatDialog;
        assertTrue(format.isShowing());
        // Vertical then square are chosen in turn; each click moves the visible check mark and
        // sets MyApplication.isSquare.
        format.findViewById(R.id.dVerticalLayout).performClick();
        assertFalse(MyApplication.isSquare);
        assertEquals(View.VISIBLE, format.findViewById(R.id.dVerticalSelected).getVisibility());
        assertEquals(View.GONE, format.findViewById(R.id.dSquareSelected).getVisibility());
        format.findViewById(R.id.dSquareLayout).performClick();
        assertTrue(MyApplication.isSquare);
        format.findViewById(R.id.dContinue).performClick();
        assertFalse(format.isShowing());
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(new File(clip).getAbsolutePath(), ((GalleryIntentData) next.getSerializableExtra("mIntentData")).videoPath);
        // The square choice sets the output width to 800.
        assertEquals(800, MyApplication.videoWidth);

        // vertical: a 9:16 frame, taller than wide
        gallery.photosRecycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.dImageIcon).performClick();
        // A second pick with the vertical choice gives 720 x 1280, a 9:16 frame.
        gallery.formatDialog.findViewById(R.id.dVerticalLayout).performClick();
        gallery.formatDialog.findViewById(R.id.dContinue).performClick();
        assertEquals(VideoEditActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        assertEquals(720, MyApplication.videoWidth);
        assertEquals(1280, MyApplication.videoHeight);
    }

    @Test
    public void videoEditor_reencodesPreviewsAddsFrameStickerEffectTextAndSavesThenShares() throws Exception {
        SingleImageVideoTest.home();
        File clip = Device.ffmpegMedia("Camera", "clip.mp4", 2);
        VideoEditActivity activity = editor(clip.getPath());
        // Right after setup the loading dialog is the newest dialog, so the re-encode starts while
        // the activity is created.
        assertSame(activity.loadingDialog, ShadowDialog.getLatestDialog());
        Device.await(() -> !activity.loadingDialog.isShowing(), 60000);
        File encoded = new File(activity.videoPath);
        // The re-encoded preview has the screen's width and height, and videoPath now points at
        // it.
        assertEquals(MyApplication.screenWidth + "\n" + MyApplication.screenHeight, Device.probe(encoded, "stream=width,height"));
        assertNotNull(activity.player);
        Device.register(encoded.getPath()); // the device reads the new file's facts

        // the overlay effect plays one image every 90 ms; paused just after its last image, play goes on from the first
        Bitmap first = bitmap(activity.overlayImage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotSame(first, bitmap(activity.overlayImage));
        while (activity.imageIndex < activity.imagePaths.size()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));
        activity.playPauseContainer.performClick();
        assertEquals(View.VISIBLE, activity.playPauseButton.getVisibility());
        Bitmap last = bitmap(activity.overlayImage);
        activity.playPauseContainer.performClick();
        assertNotSame(last, bitmap(activity.overlayImage));

        activity.frameButton.performClick();
        tapItem(activity.frameRecycle, 1);
        // In this editor a frame is drawn at the screen's width, not at the output video's width.
        assertEquals(MyApplication.screenWidth, bitmap(activity.frameImage).getWidth());
        tapItem(activity.frameRecycle, 0);
        assertNull(bitmap(activity.frameImage));
        activity.stickersButton.performClick();
        tapItem(activity.stickerRecycle, 0);
        assertEquals(1, stickers(VideoEditActivity.stickerView));
        activity.effectButton.performClick();
        tapItem(activity.effectRecycle, 1);
        // Here the chosen effect folder name is an instance field, unlike the single-image
        // editor's static one.
        assertEquals(new File(activity.effectAdapter.items.get(1)).getName(), activity.folderName);
        // Switching effects leaves the overlay empty until the new folder's first image loads,
        // hence the wait.
        Device.await(() -> activity.overlayImage.getDrawable() != null, 5000);

        activity.textButton.performClick();
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextEditActivity.class.getName(), text.getComponent().getClassName());
        // The video editor tells the text editor it is editorType 2.
        assertEquals(2, ((GalleryIntentData) text.getSerializableExtra("mIntentData")).editorType);

        activity.nextButton.performClick();
        assertTrue(activity.loadingDialog.isShowing());
        Device.await(() -> !activity.loadingDialog.isShowing(), 120000);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(((GalleryIntentData) share.getSerializableExtra("mIntentData")).videoPath);
        assertEquals(MyApplication.videoWidth + "\n" + MyApplication.videoHeight, Device.probe(video, "stream=width,height"));
        // The saved video keeps the 2-second clip's length within 0.2 s, at the output width and
        // height.
        assertEquals(2.0, Double.parseDouble(Device.probe(video, "format=duration")), 0.2);
    }

    @Test
    public void videoEditor_screenSizedVideoInFolderWithSpace_savesItWhole() throws Exception {
        SingleImageVideoTest.home();
        // The folder name holds a space, so the path given to ffmpeg contains one.
        File clip = new File(new File(Device.media, "My Videos"), "clip.mp4");
        clip.getParentFile().mkdirs();
        // The clip is made at exactly the screen's size, 10 fps and 1.5 s long, so the editor
        // finds nothing to re-encode and keeps the original path.
        Device.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=size=" + MyApplication.screenWidth + "x" + MyApplication.screenHeight + ":rate=10:duration=1.5", clip.getPath());
        Device.register(clip.getPath());
        VideoEditActivity activity = editor(clip.getPath());
        assertEquals(clip.getPath(), activity.videoPath); // already the screen's size: no re-encode

        activity.nextButton.performClick();
        Device.await(() -> !activity.loadingDialog.isShowing(), 60000);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        File video = new File(((GalleryIntentData) share.getSerializableExtra("mIntentData")).videoPath);
        // Saving keeps the whole 1.5 s clip, within 0.2 s.
        assertEquals(1.5, Double.parseDouble(Device.probe(video, "format=duration")), 0.2);
    }

    @Test
    public void videoEditor_missingVideo_dismissesProgressOnReencodeAndOnSave() throws Exception {
        SingleImageVideoTest.home();
        File clip = Device.ffmpegMedia("Camera", "gone.mp4", 1);
        clip.delete(); // listed by MediaStore, removed before the editor runs
        VideoEditActivity activity = editor(clip.getPath());
        Device.await(() -> !activity.loadingDialog.isShowing(), 30000);
        // The failed re-encode still closes the dialog and leaves videoPath at a file that does
        // not exist.
        assertFalse(new File(activity.videoPath).exists());

        activity.nextButton.performClick();
        assertTrue(activity.loadingDialog.isShowing());
        // The save fails too: the dialog closes, no share screen starts, the output folder stays
        // empty and the editor remains open.
        Device.await(() -> !activity.loadingDialog.isShowing(), 30000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, FileUtils.videoOutputDir.list().length);
        assertFalse(activity.isFinishing());
    }
}
