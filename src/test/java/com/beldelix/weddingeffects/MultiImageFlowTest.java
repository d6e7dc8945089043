/*
 * Walks the multi-image video flow end to end. openEditor() picks photos through
 * HomeAndSelectImageTest's helpers, passes through Arrange and StartEnd, and lands in
 * MultiImageEditVideoActivity. The tests then wait for frame rendering with awaitRendered(), drive
 * the preview, effect, frame, sticker and text controls with touch() and slide(), and export
 * through ffmpeg, checking the output with Device.probe. MyApplication.selectedImages is static,
 * so setUp clears it so that selections from an earlier test do not carry over.
 */
package com.beldelix.weddingeffects;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;
import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.beldelix.weddingeffects.Activity.StartEndImageActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import models.GalleryIntentData;
import utils.FileUtils;

import static com.beldelix.weddingeffects.HomeAndSelectImageTest.open;
import static com.beldelix.weddingeffects.HomeAndSelectImageTest.settle;
import static com.beldelix.weddingeffects.HomeAndSelectImageTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9, from Home's first card through the picker, Arrange and StartEnd into the editor, its export and Share. */
@RunWith(RobolectricTestRunner.class)
public class MultiImageFlowTest {
    @Before
    public void setUp() throws Exception {
        Device.setUp(true);
        MyApplication.selectedImages.clear();
        // Three photos are seeded in a Camera folder; openEditor later asks pick for positions 0
        // and 1.
        Device.photo("Camera", "a.jpg", Color.RED, 1600, 1600);
        Device.photo("Camera", "b.jpg", Color.GREEN, 1000, 800);
        Device.photo("Camera", "c.jpg", Color.BLUE, 900, 900);
    }

    static MultiImageEditVideoActivity openEditor() throws Exception {
        ArrangeImageActivity arrange = open(HomeAndSelectImageTest.pick(true, 0, 1), ArrangeImageActivity.class);
        arrange.nextButton.performClick();
        // Each step opens the next screen from the intent the previous one started, so extras flow
        // from screen to screen as in the app.
        StartEndImageActivity startEnd = open(shadowOf(arrange).getNextStartedActivity(), StartEndImageActivity.class);
        startEnd.nextLayout.performClick();
        return open(shadowOf(startEnd).getNextStartedActivity(), MultiImageEditVideoActivity.class);
    }

    @Test
    public void job9_multiImageFlowRendersEditsPreviewsExportsAndShares() throws Exception {
        MultiImageEditVideoActivity editor = openEditor();
        // Start image, two photos, end image: one second each, the last held for two.
        assertEquals(4, editor.imageList.size());
        // Next pressed before rendering ends only raises a toast and starts nothing.
        editor.nextButton.performClick();
        assertEquals("Wait until Image Processing is Complete", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        awaitRendered(editor);
        // Four images last 1 + 1 + 1 + 2 = 5 s, so there are 5 × fps frames; at an fps of 30 that
        // would be 150 paths.
        assertEquals(5 * editor.fps, editor.framePaths.size());
        // imageDir holds one file per source image, which makes 4, not one per frame.
        assertEquals(4, FileUtils.imageDir.list().length);
        // Playback starts by itself once rendering ends.
        assertTrue(editor.isPlaying);

        // Preview: pause, play, seek.
        editor.playPauseRelative.performClick();
        assertFalse(editor.isPlaying);
        assertEquals(View.VISIBLE, editor.playButton.getVisibility());
        editor.playButton.performClick();
        assertTrue(editor.isPlaying);
        int before = editor.playbackPosition;
        // After settle() the position must have moved forward, which shows playback really runs.
        settle();
        assertTrue(editor.playbackPosition > before);
        editor.playPauseRelative.performClick();
        // Playback is paused first so the position cannot move between the seek and the
        // comparison; a touch at the middle must land within a fifth of the frame count of half,
        // e.g. within 30 of 75 for 150 frames.
        touch(editor.seekBar, editor.seekBar.getWidth() / 2f, editor.seekBar.getHeight() / 2f);
        assertTrue(Math.abs(editor.seekBar.getProgress() - editor.framePaths.size() / 2) < editor.framePaths.size() / 5);
        assertEquals(editor.seekBar.getProgress(), editor.playbackPosition);

        // 3D effect: a new choice renders the frames again.
        tapRow(editor.effectRecycler, 3);
        assertEquals(3, editor.selectedEffect);
        assertFalse(MultiImageEditVideoActivity.isDefaultEffect);
        awaitRendered(editor);
        assertEquals(5 * editor.fps, editor.framePaths.size());

        // Frame: row 1 lays a frame of the video size over the preview, row 0 takes it away.
        editor.secondTab.performClick();
        assertEquals(View.VISIBLE, editor.frameLayout.getVisibility());
        tapRow(editor.frameRecycler, 1);
        // The frame bitmap is 800 px wide, the same width as the exported video probed below.
        assertEquals(800, ((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap().getWidth());
        tapRow(editor.frameRecycler, 0);
        // Row 0 removes the frame, so the drawable holds no bitmap.
        assertNull(((BitmapDrawable) editor.frameImage.getDrawable()).getBitmap());
        // Row 2 is left chosen so the export carries a frame.
        tapRow(editor.frameRecycler, 2);

        // Sticker: it lands in the middle of the preview, where a finger can take it and move it aside.
        editor.thirdTab.performClick();
        View stickers = MultiImageEditVideoActivity.stickerView;
        float cx = stickers.getWidth() / 2f, cy = stickers.getHeight() / 2f;
        // Before any sticker a touch at the centre is not taken; after one is added it is, and
        // once it is slid to a third of the centre the middle is empty again.
        assertFalse(touch(stickers, cx, cy));
        tapRow(editor.stickerRecycler, 0);
        assertTrue(touch(stickers, cx, cy));
        slide(stickers, cx, cy, cx / 3, cy / 3);
        assertFalse(touch(stickers, cx, cy));

        // Text: the text screen adds its text to this editor's stickers; Next opens the music screen.
        editor.textLayout.performClick();
        Intent text = shadowOf(editor).getNextStartedActivity();
        // The text screen is opened with editorType 1 in its mIntentData.
        assertEquals(1, ((GalleryIntentData) text.getSerializableExtra("mIntentData")).editorType);
        TextEditActivity textEdit = open(text, TextEditActivity.class);
        textEdit.editText.setText("Ann & Raj");
        textEdit.saveLayout.performClick();
        assertTrue(textEdit.isFinishing());
        // The saved text lands in the middle, freed by the earlier slide, so a touch there is
        // taken again.
        assertTrue(touch(stickers, cx, cy));
        editor.nextButton.performClick();
        Intent music = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.beldelix.weddingeffects.Activity.SelectMusicActivity", music.getComponent().getClassName());
        // The music screen gets initialEndTime 5, the video's length in seconds, as its fixed
        // range length.
        assertEquals(5, ((GalleryIntentData) music.getSerializableExtra("mIntentData")).initialEndTime);

        // Export through ffmpeg, then Share.
        editor.saveButton.performClick();
        // awaitNext waits for the share screen, which is started only after the ffmpeg export
        // completes.
        Intent share = HomeAndSelectImageTest.awaitNext(editor);
        assertEquals("com.beldelix.weddingeffects.Activity.ShareVideoActivity", share.getComponent().getClassName());
        GalleryIntentData data = (GalleryIntentData) share.getSerializableExtra("mIntentData");
        assertTrue(data.fullMode);
        File video = new File(data.videoPath);
        assertEquals(FileUtils.videoOutputDir, video.getParentFile());
        // The probe prints width and height on separate lines; "800\n800" means a square 800 px
        // video.
        assertTrue(Device.probe(video, "stream=width,height").startsWith("800\n800"));
        // The duration must be within 0.3 s of the 5 s of frames.
        assertEquals(5.0, Double.parseDouble(Device.probe(video, "format=duration")), 0.3);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void job9_songShorterThanTheFramesLoopsForTheWholeVideo() throws Exception {
        // A 2 s song, shorter than the 5 s of frames.
        Device.ffmpegMedia("Music", "short.mp3", 2);
        MultiImageEditVideoActivity editor = openEditor();
        awaitRendered(editor);
        editor.nextButton.performClick();
        SelectMusicActivity music = open(shadowOf(editor).getNextStartedActivity(), SelectMusicActivity.class);
        Device.await(() -> music.songList.getChildCount() == 1, 10000);
        // As in SelectMusicTest, pauseButton chooses the row's song and useButton trims it and
        // returns to the editor.
        SelectMusicTest.row(music, 0).pauseButton.performClick();
        SelectMusicTest.row(music, 0).useButton.performClick();
        // Trimming runs through ffmpeg and can be slow, so the wait allows 60 s.
        Device.await(music::isFinishing, 60000);

        editor.saveButton.performClick();
        File video = new File(((GalleryIntentData) HomeAndSelectImageTest.awaitNext(editor).getSerializableExtra("mIntentData")).videoPath);
        // The output must hold a video stream followed by an audio stream.
        assertEquals("video\naudio", Device.probe(video, "stream=codec_type"));
        // Both streams last about 5 s: the 2 s audio is repeated to cover all the frames instead
        // of the video being cut to it.
        for (String duration : Device.probe(video, "stream=duration").split("\n")) {
            assertEquals(5.0, Double.parseDouble(duration), 0.3);
        }
    }

    static void awaitRendered(MultiImageEditVideoActivity editor) throws Exception {
        // Waits up to 60 s until the processing overlay is gone and frame paths exist.
        Device.await(() -> editor.processingLayout.getVisibility() == View.GONE && !editor.framePaths.isEmpty(), 60000);
    }

    static void slide(View view, float x, float y, float toX, float toY) {
        // All three events share one down time, with the move and the up 50 ms apart, so the view
        // sees a drag rather than a tap.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        settle();
    }

    /** A finger put down and lifted at (x, y) of the view; true when the view took the touch. */
    static boolean touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Only the DOWN result is kept: by Android's touch rules, a view that returns false on
        // DOWN does not claim the gesture, so this tells whether something at (x, y) took it.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return taken;
    }
}
