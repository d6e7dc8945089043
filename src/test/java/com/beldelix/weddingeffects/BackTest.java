/*
 * Builds each listed screen with an empty GalleryIntentData extra, presses back and checks that
 * the screen is finishing. Shared setup runs first: storage is granted, a one-second clip is made
 * in the Movies folder, and two blank 80x80 bitmaps are placed in MyApplication.selectedImages.
 * That gives the video gallery and the screens that use selected images something to show.
 */
package com.beldelix.weddingeffects;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;
import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;
import com.beldelix.weddingeffects.Activity.HomeActivity;
import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.MyCreationActivity;
import com.beldelix.weddingeffects.Activity.SelectImageActivity;
import com.beldelix.weddingeffects.Activity.StartEndImageActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import models.GalleryIntentData;

import static org.junit.Assert.assertTrue;

/** Back on each screen whose onBackPressed is the default back action finishes that screen. */
@RunWith(RobolectricTestRunner.class)
public class BackTest {
    @Test
    public void backFinishesEachScreen() throws Exception {
        Device.setUp(true);
        Device.ffmpegMedia("Movies", "clip.mp4", 1);
        // selectedImages is static and outlives each test, so it is cleared to hold exactly these
        // two bitmaps whatever earlier tests left.
        MyApplication.selectedImages.clear();
        MyApplication.selectedImages.add(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        MyApplication.selectedImages.add(Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888));
        for (Class<? extends Activity> screen : List.of(HomeActivity.class, SelectImageActivity.class, ActVideoGallary.class,
                ArrangeImageActivity.class, ImageEditActivity.class, StartEndImageActivity.class, TextEditActivity.class, MyCreationActivity.class)) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("mIntentData", new GalleryIntentData());
            // setup() takes each screen through create, start and resume, so back is pressed on a
            // fully shown screen.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            activity.onBackPressed();
            // isFinishing turns true once finish() has been called; the screen name labels which
            // one failed.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
