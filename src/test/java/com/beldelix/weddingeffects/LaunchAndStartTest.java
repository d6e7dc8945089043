/*
 * Drives the app's launch path and its start screen under Robolectric. launch() resolves the
 * launcher entry from the manifest and builds SkipPage with that intent. next() advances the main
 * looper 2.5 s and builds whatever the splash started, and row() forces a RecyclerView layout so a
 * given adapter position has a view to read or click. The tests check the service list loaded from
 * a local ContentServer, the start screen's buttons, permission answers given through answer(),
 * and the exit dialog. ContentServer is static and shared, so stopServer runs after every test;
 * the server-down test depends on no server being left running.
 */
package com.beldelix.weddingeffects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Activity.HomeActivity;
import com.beldelix.weddingeffects.Activity.MyCreationActivity;
import com.beldelix.weddingeffects.Activity.SkipPage;
import com.beldelix.weddingeffects.Activity.StartActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import server.ContentServer;
import utils.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the launcher splash and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndStartTest {
    /**
     * Runs after each test, failing ones included, so a server started by one test never answers
     * requests made in a later one.
     */
    @After
    public void stopServer() {
        ContentServer.stop();
    }

    /** Launches the manifest's MAIN/LAUNCHER activity as Android does. */
    private static SkipPage launch() {
        // The intent mirrors the home screen's launch: ACTION_MAIN plus CATEGORY_LAUNCHER, limited
        // to this package so only its own manifest entries can match.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; if the manifest declares no launcher activity this throws,
        // and the test fails before any screen is built.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // Setting the resolved class makes the intent explicit, as the real launcher's is, so the
        // activity's getIntent() carries the same component.
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() runs create, start, post-create, resume and visible, so anything the splash
        // posts during onCreate is already queued when this returns.
        return Robolectric.buildActivity(SkipPage.class, launch).setup().get();
    }

    /** The splash's next screen after 2.5 s, started from the splash's own intent. */
    private static StartActivity next(SkipPage splash) {
        // Advancing the paused main looper by 2500 ms runs every task posted for up to that delay
        // from now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // getNextStartedActivity pops the intent from the shadow's queue, so each started intent
        // can be read only once; a later call gives the next one or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself, so Back from the start screen cannot return to it.
        assertTrue(splash.isFinishing());
        // Building from the captured intent passes its extras to StartActivity exactly as the
        // splash set them.
        return Robolectric.buildActivity(StartActivity.class, next).setup().get();
    }

    /**
     * A fixed 480 x 2000 px measure and layout makes the list bind its rows without a window pass;
     * findViewHolderForAdapterPosition gives null for a position not laid out, so a row past what
     * fits would throw on itemView.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void launchFillsServiceListThenOpensStartWhoseMoreAppsRowOpensItsLink() throws Exception {
        // Serves the files under stubs/server-data on the fixed port the app requests; the
        // splash's list and the ad ids below come from this reply.
        ContentServer.start(ContentServer.PORT, new File("stubs/server-data"));
        SkipPage splash = launch();
        RecyclerView list = splash.findViewById(R.id.recService);
        // The adapter is set only after the reply has been handled, so its presence marks the end
        // of the load; 20000 ms bounds the wait.
        Device.await(() -> list.getAdapter() != null, 20000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Sample App One", ((TextView) row(list, 0).findViewById(R.id.primary)).getText().toString());
        // The same reply fills the static AdConfig ids, which other screens read later.
        assertEquals("the ads take the server's ids", "stand-in-native", AdConfig.nativeAdUnitId);
        // At 2000 ms the splash must still be showing; a started intent here would mean its delay
        // is shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull("not before 2.5 s", shadowOf(splash).getNextStartedActivity());

        StartActivity start = next(splash);
        RecyclerView more = start.findViewById(R.id.recService);
        assertEquals(View.VISIBLE, start.findViewById(R.id.linAd).getVisibility());
        assertEquals(3, more.getAdapter().getItemCount());
        // the row shown is the row whose link opens, whatever the shuffle did
        View row = row(more, 1);
        // The title is read before the click so the expected link can be derived from it.
        String title = ((TextView) row.findViewById(R.id.primary)).getText().toString();
        row.performClick();
        Intent open = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=org.example." + title.replace("Sample App ", "").toLowerCase(), open.getDataString());
        // native-ad slot: no native ad arrives offline, the template stays hidden
        assertNull(start.nativeAd);
        assertEquals(View.GONE, start.findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void launchWithServerDownStillOpensStartWithoutMoreApps() {
        // The static list is reset so items from an earlier test cannot appear; no server is
        // started, so the load fails and the list stays empty.
        MyApplication.serviceItems = new ArrayList<>();
        SkipPage splash = launch();
        // Idles 1 s, which is short of the splash's 2.5 s jump, and then checks that no adapter
        // was set in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(((RecyclerView) splash.findViewById(R.id.recService)).getAdapter());
        StartActivity start = next(splash);
        // With no service items, the start screen hides its more-apps block linAd.
        assertEquals(View.GONE, start.findViewById(R.id.linAd).getVisibility());
    }

    /** The system's permission request that the screen made, answered by the user: allow grants it. */
    private static void answer(StartActivity start, boolean allow) {
        // Robolectric records requestPermissions as a started activity with
        // ACTION_REQUEST_PERMISSIONS, so it must be read from the same queue before any later
        // intent.
        Intent request = shadowOf(start).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // The request must name exactly the screen's PERMISSIONS array, in the same order.
        assertEquals(Arrays.asList(start.PERMISSIONS), Arrays.asList(names));
        int[] results = new int[names.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting in the shadow application makes later permission checks by the screen also see
        // the grant, not only the result array.
        if (allow) shadowOf(start.getApplication()).grantPermissions(names);
        // receiveResult routes the answer back through onRequestPermissionsResult with the names
        // and per-permission results, as the system dialog would.
        shadowOf(start).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void startAndMyCreationAskForStoragePermissionThenOpenTheirScreens() {
        // Reset so a start screen built without the splash shows no more-apps rows from an earlier
        // test.
        MyApplication.serviceItems = new ArrayList<>();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.dStart).performClick();
        // A denial only raises a toast; no screen is started.
        answer(start, false);
        assertEquals("Allow Permission First !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        // The second tap asks again because the first answer granted nothing.
        start.findViewById(R.id.dStart).performClick();
        answer(start, true);
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // After the grant, My Creation opens at once, with no permission request in between.
        start.findViewById(R.id.dMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareRateAndPrivacyOpenTheirIntents() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Share and Rate both build their store link from the running package name.
        String pkg = start.getPackageName();
        start.findViewById(R.id.dShare).performClick();
        Intent share = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must start with the app name and end with this package's store link; the
        // text itself is the failure message.
        assertTrue(text, text.startsWith(start.getString(R.string.app_name)) && text.endsWith("details?id=" + pkg));

        start.findViewById(R.id.dRate).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + pkg, rate.getDataString());

        start.findViewById(R.id.rprivacypolicy).performClick();
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(start.getString(R.string.privacypolicy), privacy.getDataString());

        // A device with no store app: Rate says so and the screen stays.
        shadowOf(start.getApplication()).checkActivities(true);
        start.findViewById(R.id.dRate).performClick();
        // The screen catches that failure and reports it with a toast instead of crashing.
        assertEquals("Error , Please try Again", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
    }

    @Test
    public void exitDialogNoStaysYesFinishes() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Back does not finish the screen; it shows a confirmation dialog.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // getLatestDialog gives the dialog shown by this second Back, not the one dismissed
        // earlier.
        ShadowDialog.getLatestDialog().findViewById(R.id.dYes).performClick();
        assertTrue(start.isFinishing());
    }
}
