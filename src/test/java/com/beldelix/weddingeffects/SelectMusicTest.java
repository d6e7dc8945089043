/*
 * Tests SelectMusicActivity against audio files that ffmpeg makes in the device's Music folder.
 * open() builds the screen with the extras the multi-image editor passes and waits for the rows.
 * row() waits for layout and returns a row's holder, drag() moves the range bar's thumb, and
 * awaitFfmpeg() waits for the trim thread to end. The media player and range bounds are static on
 * the activity, so the tests read them there.
 */
package com.beldelix.weddingeffects;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import models.GalleryIntentData;
import utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: SelectMusicActivity lists the device's audio, plays it, and trims the chosen range. */
@RunWith(RobolectricTestRunner.class)
public class SelectMusicTest {
    @Before
    public void setUp() {
        Device.setUp(true);
        FileUtils.trimmedAudioFile.delete();
    }

    /** As the multi-image editor opens it: a fixed range length of initialEndTime seconds. */
    static SelectMusicActivity open(int rows) throws Exception {
        GalleryIntentData data = new GalleryIntentData();
        data.fullMode = false;
        data.initialEndTime = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class).putExtra("mIntentData", data);
        SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class, intent).setup().get();
        // Waits until the adapter exists and the laid-out row count equals rows, since songs are
        // listed after the screen opens.
        Device.await(() -> activity.songList.getAdapter() != null && activity.songList.getChildCount() == rows, 10000);
        return activity;
    }

    static SelectMusicActivity.SongAdapter.SongViewHolder row(SelectMusicActivity activity, int i) throws Exception {
        // While a layout is pending, findViewHolderForAdapterPosition can give a stale or null
        // holder, so the wait comes first.
        Device.await(() -> !activity.songList.isLayoutRequested(), 5000);
        return (SelectMusicActivity.SongAdapter.SongViewHolder) activity.songList.findViewHolderForAdapterPosition(i);
    }

    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    static void awaitFfmpeg() throws Exception {
        // The trim runs on a thread named FFmpegCmd; waiting until none is alive means ffmpeg has
        // finished or failed.
        Device.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("FFmpegCmd")), 30000);
    }

    @Test
    public void musicScreen_playsPausesAndTrimsTheMovedRangeThenReturns() throws Exception {
        File song = new File(new File(Device.media, "Music"), "a_tone.mp3"); // 2.5 s tone, then silence to 6 s
        song.getParentFile().mkdirs();
        // ffmpeg's lavfi sine source makes a 2.5 s tone padded with silence to 6 s, so any range
        // starting at 3 s holds only silence.
        Device.run("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i", "sine=duration=2.5,apad=whole_dur=6", song.getPath());
        Device.register(song.getPath());
        Device.ffmpegMedia("Music", "b_tone.mp3", 3);
        SelectMusicActivity activity = open(2);
        assertEquals("a_tone.mp3", row(activity, 0).nameText.getText().toString());
        // The time text begins with the song's 6 s length as 00:06.
        assertTrue(row(activity, 0).timeText.getText().toString().startsWith("00:06 | "));

        // choose the first song: it plays over the fixed 2 s range
        row(activity, 0).pauseButton.performClick();
        Device.await(() -> SelectMusicActivity.mediaPlayer != null && SelectMusicActivity.mediaPlayer.isPlaying(), 5000);
        // With initialEndTime 2, the range ends 2000 ms after its start of 0.
        Device.await(() -> SelectMusicActivity.rangeEndMs == 2000, 5000);
        assertEquals(0, SelectMusicActivity.rangeStartMs);
        assertEquals("00:00:02", activity.rightTimeText.getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).useButton.getVisibility());
        // Only the chosen, playing row shows use.
        assertEquals(View.GONE, row(activity, 1).useButton.getVisibility());

        // play/pause: pausing hides "use", choosing again starts the song afresh on a new player
        // and releases the old one
        MediaPlayer first = SelectMusicActivity.mediaPlayer;
        row(activity, 0).playButton.performClick();
        assertFalse(SelectMusicActivity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, row(activity, 0).useButton.getVisibility());
        row(activity, 0).pauseButton.performClick();
        Device.await(() -> SelectMusicActivity.mediaPlayer.isPlaying(), 5000);
        // END means the first player was released; choosing again built a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // drag the start thumb to the middle (3 s): the end follows 2 s later
        View bar = activity.rangeSeekBar;
        // The thumb radius is taken as 10 dp; the track runs from paddingLeft + r across the width
        // less both paddings and both radii. With density 1, width 300 and no padding, that is 280
        // px from x = 10, so the drag ends at 150, half of 6 s, which is 3000 ms.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float left = bar.getPaddingLeft() + r;
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight() - 2 * r;
        drag(bar, left, left + width / 2);
        assertEquals(3000, SelectMusicActivity.rangeStartMs);
        assertEquals(5000, SelectMusicActivity.rangeEndMs);
        assertEquals("00:00:03", activity.leftTimeText.getText().toString());
        // playback stays inside the range: past its end it goes back to its start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        int position = SelectMusicActivity.mediaPlayer.getCurrentPosition();
        assertTrue(String.valueOf(position), position >= 3000 && position < 5000);

        row(activity, 0).useButton.performClick();
        Device.await(activity::isFinishing, 60000);
        assertTrue(FileUtils.trimmedAudioFile.exists());
        // The trimmed file must last the 2 s range, within 0.15 s.
        assertEquals(2.0, Double.parseDouble(Device.probe(FileUtils.trimmedAudioFile, "format=duration")), 0.15);
        String volume = Device.run("ffmpeg", "-i", FileUtils.trimmedAudioFile.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // volumedetect prints max_volume; the regex pulls out its number, and under -60 dB shows
        // the silent 3–5 s stretch was cut, not the tone.
        assertTrue(volume, Double.parseDouble(volume.replaceAll("(?s).*max_volume: (\\S+) dB.*", "$1")) < -60); // 3 s to 5 s: silent
    }

    @Test
    public void unreadableOrMissingSong_isNotTrimmedAndTheScreenStays() throws Exception {
        File broken = new File(new File(Device.media, "Music"), "broken.mp3");
        broken.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // Bytes that no decoder can read as audio.
            out.write("not audio".getBytes());
        }
        File gone = Device.ffmpegMedia("Music", "gone.mp3", 2);
        SelectMusicActivity activity = open(2);

        // unreadable: no length, the range bar is disabled and "use" refuses
        row(activity, 0).pauseButton.performClick();
        // Unreadable, the song reports no length: 00:00.
        assertEquals("00:00", activity.rightTimeText.getText().toString());
        assertFalse(activity.rangeSeekBar.isEnabled());
        row(activity, 0).useButton.performClick();
        assertEquals("Please Select Correct Audio File", ShadowToast.getTextOfLatestToast());

        // removed after it was listed: ffmpeg fails, nothing is written and the screen stays
        gone.delete();
        row(activity, 1).pauseButton.performClick();
        // The range still gets its 2 s end, so use goes on to ffmpeg.
        Device.await(() -> SelectMusicActivity.rangeEndMs == 2000, 5000);
        row(activity, 1).useButton.performClick();
        awaitFfmpeg();
        // The failed trim leaves the screen open and writes no output.
        assertFalse(activity.isFinishing());
        assertFalse(FileUtils.trimmedAudioFile.exists());
    }
}
