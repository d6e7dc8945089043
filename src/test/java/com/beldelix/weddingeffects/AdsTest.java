/*
 * Robolectric tests of the ad slots. The first test checks that screens build their banner or
 * native slots and hide them when nothing loads. The second reads the app-open unit id after the
 * splash screen has filled its list from a local ContentServer. The third checks that
 * AdConfig.showAd holds its callback until a held interstitial is closed. The open helper starts a
 * screen with a GalleryIntentData extra and runs ImageEditTest.frames() before the caller asserts.
 */
package com.beldelix.weddingeffects;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Activity.MyCreationActivity;
import com.beldelix.weddingeffects.Activity.SelectImageActivity;
import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.beldelix.weddingeffects.Activity.ShareVideoActivity;
import com.beldelix.weddingeffects.Activity.SkipPage;
import com.beldelix.weddingeffects.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.lifecycle.AdView;
import models.GalleryIntentData;
import server.ContentServer;
import utils.AdConfig;
import utils.AdLoadCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the ad code runs over the offline ad stand-ins; no ad ever arrives, so the screens hide their slots. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Screens read their input from the "mIntentData" extra; an empty GalleryIntentData is passed
     * where the test needs no values.
     */
    private static <T extends Activity> T open(Class<T> screen, GalleryIntentData data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mIntentData", data);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ImageEditTest.frames();
        return activity;
    }

    @Test
    public void bannerAndNativeSlotsOpenAndHideWhenNoAdArrives() throws Exception {
        // Storage is granted and the media provider registered before any screen is built.
        Device.setUp(true);
        for (Class<? extends Activity> screen : List.of(MyCreationActivity.class, SelectImageActivity.class, SelectMusicActivity.class)) {
            Activity activity = open(screen, new GalleryIntentData());
            ViewGroup container = activity.findViewById(R.id.ad_view_container);
            // Each screen must put an AdView as the first child of its container; the simple name
            // labels which screen failed.
            assertTrue(screen.getSimpleName(), container.getChildAt(0) instanceof AdView);
            // The banner slot is already GONE after setup, since no ad arrived.
            assertEquals(screen.getSimpleName(), View.GONE, activity.findViewById(R.id.dAdBanner).getVisibility());
        }
        GalleryIntentData video = new GalleryIntentData();
        // Share is given a real one-second clip made by ffmpeg, because it plays the path it is
        // handed.
        video.videoPath = Device.ffmpegMedia("Movies", "v.mp4", 1).getPath();
        ShareVideoActivity share = open(ShareVideoActivity.class, video);
        // The native template is hidden and nativeAd stays null, as no native ad was loaded.
        assertEquals(View.GONE, share.findViewById(R.id.my_template).getVisibility());
        assertNull(share.nativeAd);
    }

    @Test
    public void appOpenManagerTakesTheServedAppOpenIdAndShowsNothing() throws Exception {
        // Cleared first, so the asserted id can only have been set during this run.
        AdConfig.appOpenId = null;
        ContentServer.start(ContentServer.PORT, new File("stubs/server-data"));
        try {
            SkipPage splash = Robolectric.buildActivity(SkipPage.class).setup().get();
            RecyclerView list = splash.findViewById(R.id.recService);
            // The splash fills recService from the server on another thread; waiting for rows
            // avoids racing it.
            Device.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20000);
            // Advancing the looper by 2.5 s lets the splash's delayed start of the next screen
            // fire; that Intent is then replayed into StartActivity.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
            ImageEditTest.frames();
            // The new manager over StartActivity picks up the id; with no ad loaded it must start
            // no screen and open no dialog.
            assertEquals("stand-in-appopen", new AppOpenManager(start).adUnitId);
            assertNull("no app-open ad screen", shadowOf(start).getNextStartedActivity());
            assertNull("no app-open ad dialog", org.robolectric.shadows.ShadowDialog.getLatestDialog());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            ContentServer.stop();
        }
    }

    @Test
    public void heldInterstitialIsShownOnceBeforeTheGatePasses() {
        Activity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        AdConfig config = AdConfig.getInstance(activity);
        List<Runnable> shown = new ArrayList<>();
        // An interstitial as the ad SDK would hand one over when online.
        new AdLoadCallback(config).onAdLoaded(new ad.lifecycle.InterstitialAd() {
            @Override
            public void show(Activity on, Runnable onClosed) {
                shown.add(onClosed);
            }
        });
        // A one-element array lets the lambdas change the count.
        int[] passed = {0};
        // The held ad is shown and the gate waits: passed stays 0 until the recorded onClosed
        // runs, then becomes 1.
        config.showAd(() -> passed[0]++);
        assertEquals(1, shown.size());
        assertEquals("the gate waits until the ad is closed", 0, passed[0]);
        shown.get(0).run();
        assertEquals(1, passed[0]);
        // With the ad used up, the second call runs the gate at once (2) and never calls show
        // again.
        config.showAd(() -> passed[0]++);
        assertEquals("shown once; then straight through", 1, shown.size());
        assertEquals(2, passed[0]);
        // After a failed load there is still no ad, so the gate again passes straight through (3).
        new AdLoadCallback(config).onAdFailedToLoad(new ad.lifecycle.LoadAdError());
        config.showAd(() -> passed[0]++);
        assertEquals(3, passed[0]);
    }
}
