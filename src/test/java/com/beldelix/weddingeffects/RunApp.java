/*
 * Starts the content server and builds the activity that the manifest declares as launcher, by the
 * class name the manifest gives. It waits for the splash's service list to fill and shoots it,
 * advances 2.5 s, builds whatever screen the splash started and shoots that too. shot() draws the
 * decor view into a bitmap and writes it as target/screen-<name>.png. The server is stopped in
 * finally, so a failure anywhere still frees its port.
 */
package com.beldelix.weddingeffects;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the content-server stand-in, launches the manifest's MAIN/LAUNCHER activity as
 * Android does, lets the splash run into the next screen, and writes a PNG of each screen under target/.
 * Run with {@code mvn -B test -Dtest=RunApp} (its own JVM: it renders with native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        ContentServer.start(ContentServer.PORT, new File("stubs/server-data"));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            // The class is loaded by reflection from the manifest entry, so this runs whatever
            // activity is declared as launcher.
            Activity splash = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            RecyclerView list = splash.findViewById(R.id.recService);
            // Waits for at least one row, not just an adapter, so the shot shows the filled list.
            Device.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 20000);
            shot(splash, "splash");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The next screen is likewise built from the component of the intent the splash
            // started.
            Activity start = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            Device.await(() -> true, 0);
            shot(start, "start");
        } finally {
            ContentServer.stop();
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream fails.
        File file = new File("target", "screen-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath() + " (" + activity.getClass().getSimpleName() + ")");
    }
}
