/*
 * Tests SelectEffectActivity against a local ContentServer. The cases are listing effects,
 * downloading one and unpacking it into FileUtils.themeDir, reusing the earlier list once the
 * server is gone, and the toasts and dialog shown on failure, timeout and no network. Each test
 * starts with an empty effect list and no themes folder, and the server is stopped after each
 * test. card() lays the list out so a row's download button can be clicked.
 */
package com.beldelix.weddingeffects;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import server.ContentServer;
import utils.FileUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the effect picker, its download into the effects folder, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class EffectDownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void freshInstall() {
        Device.setUp(true);
        // effectList is static and the themes folder persists, so resetting both makes each test
        // behave as a fresh install.
        MyApplication.effectList = new ArrayList<>();
        FileUtils.deleteRecursive(FileUtils.themeDir);
    }

    @After
    public void stopServer() {
        ContentServer.stop();
    }

    private static SelectEffectActivity open(Intent intent) {
        return Robolectric.buildActivity(SelectEffectActivity.class, intent).setup().get();
    }

    private static Intent picker() {
        return new Intent(RuntimeEnvironment.getApplication(), SelectEffectActivity.class).putExtra("mIntentData", new models.GalleryIntentData());
    }

    private static View card(RecyclerView list, int position) {
        // Layout at 480x800 makes the list bind holders, so the requested position has a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.dDownloadEffect);
    }

    @Test
    public void downloadedEffectIsUnzippedAndListedByTheEditor() throws Exception {
        ContentServer.start(ContentServer.PORT, new File("stubs/server-data"));
        // The picker is opened from the editor's more-effects button, and the editor is paused and
        // stopped as it would be behind the picker.
        ActivityController<SingleImageEditVideoActivity> editor = Robolectric.buildActivity(SingleImageEditVideoActivity.class).setup();
        editor.get().findViewById(R.id.dMoreEffectImage).performClick();
        SelectEffectActivity picker = open(shadowOf(editor.get()).getNextStartedActivity());
        editor.pause().stop();
        RecyclerView list = picker.findViewById(R.id.dEffectRecycle);
        Device.await(() -> list.getAdapter() != null, 20000);
        // The served list has two effects, and the progress bar is already hidden once the adapter
        // is set.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, picker.findViewById(R.id.dProgressBar).getVisibility());

        // The first card downloads bluemist.zip. The picker finishes when that is done, leaving
        // both unpacked frame folders and no archive.
        card(list, 0).performClick();
        Device.await(picker::isFinishing, 20000);
        File effect = new File(FileUtils.themeDir, "bluemist");
        assertTrue(new File(effect, "bluemist1/bluemist_000.png").isFile());
        assertTrue(new File(effect, "bluemist2/bluemist_001.png").isFile());
        assertFalse("archive deleted", new File(FileUtils.themeDir, "bluemist.zip").exists());

        // Bringing the editor back to the front makes it list the new effect folder by its
        // absolute path.
        editor.restart().resume();
        assertTrue(editor.get().effectAdapter.items.contains(effect.getAbsolutePath()));
    }

    @Test
    public void cachedListIsReusedWithoutServerAndSkipsDownloadedEffects() throws Exception {
        ContentServer.start(ContentServer.PORT, new File("stubs/server-data"));
        // The first picker loads the list while the server runs; then the server stops and a
        // bluemist folder is made as if already downloaded.
        SelectEffectActivity first = open(picker());
        Device.await(() -> first.adapter != null, 20000);
        ContentServer.stop();
        new File(FileUtils.themeDir, "bluemist").mkdirs();

        SelectEffectActivity second = open(picker());
        // done already holds, so the looper is not run and the checks see the screen as setup left
        // it: bluemist is skipped, only redglow remains, and no progress shows.
        Device.await(() -> true, 0);
        assertEquals(View.GONE, second.findViewById(R.id.dProgressBar).getVisibility());
        assertEquals(1, second.adapter.getItemCount());
        assertEquals("redglow", second.adapter.items.get(0).folderName);

        // the archive cannot be fetched now: the download fails with the app's toast
        card(second.effectRecycler, 0).performClick();
        Device.await(second::isFinishing, 20000);
        assertEquals("Effect Download Fail. Please Try Again", ShadowToast.getTextOfLatestToast());
        // The failed download leaves no redglow folder behind.
        assertFalse(new File(FileUtils.themeDir, "redglow").exists());
    }

    @Test
    public void truncatedArchiveIsReportedAsAFailedDownload() throws Exception {
        // The server root is a temporary folder whose effects/bluemist.zip holds only the first
        // half of the real archive, so unpacking cannot complete.
        File effects = tmp.newFolder("effects");
        byte[] zip = Files.readAllBytes(new File("stubs/server-data/effects/bluemist.zip").toPath());
        Files.write(new File(effects, "bluemist.zip").toPath(), Arrays.copyOf(zip, zip.length / 2));
        ContentServer.start(ContentServer.PORT, tmp.getRoot());
        SelectEffectActivity picker = open(picker());
        Device.await(() -> picker.adapter != null, 20000);

        card(picker.effectRecycler, 0).performClick();
        Device.await(picker::isFinishing, 20000);
        assertEquals("Effect Download Fail. Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownShowsTimeOutToastAndStopsProgress() throws Exception {
        // No server is started here, so the request ends in the "Time Out" toast, the progress bar
        // is hidden and the no-effect text shows.
        SelectEffectActivity picker = open(picker());
        Device.await(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        assertEquals("Time Out", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, picker.findViewById(R.id.dProgressBar).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.dNoEffectFound).getVisibility());
    }

    @Test
    public void noNetworkShowsDialogWhoseOkCloses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the screen sees no connection when it starts and shows its
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectEffectActivity picker = open(picker());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("wifi"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.await(picker::isFinishing, 2000);
    }
}
