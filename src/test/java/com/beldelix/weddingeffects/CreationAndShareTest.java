/*
 * Tests My Creation's list of saved videos and the Share screen. Before each test,
 * FileUtils.videoOutputDir is emptied and one ffmpeg clip is copied into it three times with
 * different modification times. row() lays out a RecyclerView so view holders exist for clicking.
 * openNewestInShare taps the first thumbnail and returns the Intent it started. install()
 * registers a fake app that accepts video sends, so share buttons aimed at it resolve.
 */
package com.beldelix.weddingeffects;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Activity.MyCreationActivity;
import com.beldelix.weddingeffects.Activity.ShareVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import models.GalleryIntentData;
import utils.FileUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17: My Creation (saved videos) and the Share screen. */
@RunWith(RobolectricTestRunner.class)
public class CreationAndShareTest {
    private File older, newest, middle;

    /** Three saved videos in the app's creations folder, of different ages. */
    @Before
    public void savedVideos() throws Exception {
        Device.setUp(true);
        // Recreating the folder means each test sees exactly these three files.
        FileUtils.deleteRecursive(FileUtils.videoOutputDir);
        FileUtils.videoOutputDir.mkdirs();
        File made = Device.ffmpegMedia("made", "clip.mp4", 1);
        // a.mp4 is 30 s older than b.mp4 and c.mp4 is 10 s older, so newest first the order is b,
        // c, a.
        long now = System.currentTimeMillis();
        older = saved("a.mp4", made, now - 30000);
        newest = saved("b.mp4", made, now);
        middle = saved("c.mp4", made, now - 10000);
    }

    private static File saved(String name, File made, long time) throws Exception {
        File file = new File(FileUtils.videoOutputDir, name);
        // Files.copy without options fails on an existing target, which the earlier delete rules
        // out.
        Files.copy(made.toPath(), file.toPath());
        // The copy gets a fresh modification time, so the wanted time is set afterwards.
        file.setLastModified(time);
        return file;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 480x2000 makes the list bind holders for its rows; without
        // it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.dVideoName)).getText().toString();
    }

    /** My Creation's thumbnail of the newest video opens Share for it. */
    private static Intent openNewestInShare(MyCreationActivity creation) {
        row(creation.creationRecycle, 0).findViewById(R.id.dImageThumb).performClick();
        // The click starts Share through the activity, so the Intent is taken from the shadow's
        // started-activity queue.
        return shadowOf(creation).getNextStartedActivity();
    }

    private static void install(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        pm.addIntentFilterForActivity(share, filter);
    }

    @Test
    public void savedVideosShowNewestFirstAndThumbnailOpensShare() {
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creation.creationRecycle;
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "a.mp4"), Arrays.asList(name(list, 0), name(list, 1), name(list, 2)));

        Intent share = openNewestInShare(creation);
        assertEquals(ShareVideoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(newest.getAbsolutePath(), ((GalleryIntentData) share.getSerializableExtra("mIntentData")).videoPath);
        // My Creation finishes itself as it opens Share.
        assertTrue(creation.isFinishing());
    }

    @Test
    public void deleteRemovesFileAndRowAndLastShowsNoVideoText() {
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creation.creationRecycle;
        // Deleting row 1 (c.mp4) removes its file, and a.mp4 moves up to position 1.
        row(list, 1).findViewById(R.id.dDeleteVideo).performClick();
        assertFalse(middle.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), Arrays.asList(name(list, 0), name(list, 1)));

        // Deleting the last two rows empties the list, which then swaps to the no-video text; a
        // new screen over the empty folder shows that text from the start.
        row(list, 1).findViewById(R.id.dDeleteVideo).performClick();
        row(list, 0).findViewById(R.id.dDeleteVideo).performClick();
        assertFalse(older.exists() || newest.exists());
        assertEquals(View.VISIBLE, creation.noVideoText.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        MyCreationActivity empty = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.noVideoText.getVisibility());
    }

    @Test
    public void deleteTappedAgainWhileTheRowIsLeavingDeletesOnlyThatVideo() {
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        View delete = row(creation.creationRecycle, 0).findViewById(R.id.dDeleteVideo);
        // The second click lands on the same view while its row is leaving; only b.mp4 may go, so
        // the two other files and rows remain.
        delete.performClick();
        delete.performClick();
        assertFalse(newest.exists());
        assertTrue(middle.exists() && older.exists());
        assertEquals(2, creation.creationRecycle.getAdapter().getItemCount());
    }

    @Test
    public void sharePlaysVideoSharesThroughFileProviderAndBackReturnsToMyCreation() throws Exception {
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        ActivityController<ShareVideoActivity> controller = Robolectric.buildActivity(ShareVideoActivity.class, openNewestInShare(creation)).setup();
        ShareVideoActivity share = controller.get();
        // The player is attached to playerView and plays at once. Pause releases it to null, and
        // resume makes a new player that plays again.
        assertSame(share.player, share.playerView.getPlayer());
        assertTrue(share.player.getPlayWhenReady());
        controller.pause();
        assertNull("released on pause", share.player);
        controller.resume();
        assertTrue(share.player.getPlayWhenReady());

        // With checkActivities on, startActivity fails for intents nothing resolves, so each send
        // below proves its package resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        install("com.whatsapp");
        install("com.facebook.katana");
        // The first share button sends to its package with read permission on a content Uri;
        // reading that Uri through the resolver yields exactly the bytes of b.mp4.
        share.findViewById(R.id.dWhatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = share.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(newest.toPath()), in.readAllBytes());
        }
        share.findViewById(R.id.dFacebook).performClick();
        assertEquals("com.facebook.katana", shadowOf(share).getNextStartedActivity().getPackage());
        // The generic share button sets no package but streams the same Uri.
        share.findViewById(R.id.dMoreApp).performClick();
        Intent others = shadowOf(share).getNextStartedActivity();
        assertNull(others.getPackage());
        assertEquals(stream, others.getParcelableExtra(Intent.EXTRA_STREAM));
        // This button's package was never installed, so it only shows a toast and starts nothing.
        share.findViewById(R.id.dInstagram).performClick();
        assertEquals("instagram have not been installed.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        // Back from a Share opened from My Creation starts My Creation again and finishes.
        share.findViewById(R.id.dBack).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void backFromShareAfterAnExportOnlyFinishes() {
        GalleryIntentData data = new GalleryIntentData();
        data.videoPath = newest.getAbsolutePath();
        // With fullMode set, as after an export, back only finishes and starts no other screen.
        data.fullMode = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVideoActivity.class).putExtra("mIntentData", data);
        ShareVideoActivity share = Robolectric.buildActivity(ShareVideoActivity.class, intent).setup().get();
        share.onBackPressed();
        assertTrue(share.isFinishing());
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
