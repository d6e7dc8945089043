/*
 * Starts video export from the editing screen. It freezes the sticker overlay, cancels the pending
 * banner-hide task and opens a loading dialog. It then builds and requests a native ad that is
 * shown inside that dialog. Finally it writes a list file in the output folder with one entry per
 * item of the image folder and hands its path to the activity's createVideo. The loading dialog
 * must exist before the native ad can arrive, because the ad callback fills the template found in
 * that dialog.
 */
package app.listeners;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.StickerView.StickerView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import utils.AdConfig;
import utils.FileUtils;

import adclient.AdRequestConverter;

import adcore.AdFeatureFlags;
import adcore.NativeAdCallback;
import adcore.AdapterCreator;
import adcore.AdConfigKey;
import adcore.AdExecutor;
import adcore.AdFlags;
import adcore.AdLogger;

public class CreateVideoClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public CreateVideoClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickerView stickerView = MultiImageEditVideoActivity.stickerView;
        // The sticker view is redrawn with hideBorders set before prepareExport runs.
        stickerView.hideBorders = true;
        stickerView.invalidate();
        this.activity.prepareExport();
        // This cancels any hide-banner task queued on the shared handler, so the banner is not
        // hidden while the export runs.
        MultiImageEditVideoActivity.handler.removeCallbacks(this.activity.hideBannerTask);

        activity.loadingDialog = FileUtils.showLoadingDialog(activity);
        // nativeTemplate is stored on the activity because NativeAdLoadedListener later styles and
        // binds the ad into it. This lookup must come after the dialog is created.
        activity.nativeTemplate = activity.loadingDialog.findViewById(R.id.my_template);

        // Build and load the native ad shown while the video is being created
        String nativeId = AdConfig.nativeAdUnitId;
        checks.Checks.checkNotNull(activity, "context cannot be null");
        adclient.AdLoaderFactory clientFactory = adclient.AdClientRegistry.instance.loaderFactory;
        AdapterCreator adapterCreator = new AdapterCreator();
        adclient.AdLoaderBuilder builderTask = new adclient.AdLoaderBuilder(clientFactory, activity, nativeId, adapterCreator);
        adclient.NativeAdService loaderBuilder = (adclient.NativeAdService) builderTask.create(activity, false);
        NativeAdLoadedListener nativeAdListener = new NativeAdLoadedListener(activity);
        try {
            // The listener passes each loaded ad to NativeAdLoadedListener. If registration fails,
            // the loader is still built, but the ad may never be shown.
            loaderBuilder.addNativeAdListener(new NativeAdCallback(nativeAdListener));
        } catch (RemoteException e) {
            AdLogger.warn("Failed to add google native ad listener", e);
        }
        AdRequestConverter parcel = AdRequestConverter.instance;
        ad.lifecycle.AdLoader adLoader;
        try {
            adLoader = new ad.lifecycle.AdLoader(activity, loaderBuilder.buildLoader(), parcel);
        } catch (RemoteException e) {
            AdLogger.error("Failed to build AdLoader.", e);
            adclient.FallbackAdLoaderDelegate fallbackLoader = new adclient.FallbackAdLoaderDelegate();
            // If the real loader cannot be built, a fallback loader is used, so the request below
            // still has an AdLoader to go through.
            adLoader = new ad.lifecycle.AdLoader(activity, new adclient.FallbackAdLoader(fallbackLoader), parcel);
        }
        adclient.AdRequestConfig requestBuilder = new adclient.AdRequestConfig();
        requestBuilder.testDevices.add("YOUR_TEST_DEVICE_ID");
        adclient.AdRequestData adRequest = new adclient.AdRequestData(requestBuilder);
        AdFlags.initialize(adLoader.context);
        // If both the background-loading feature flag and the loadOnBackground setting are true,
        // the request is queued on the background executor and the break skips the direct load.
        // Otherwise the load is started here, and a RemoteException is only logged.
        loadAd:
        {
            if ((Boolean) AdFeatureFlags.backgroundLoading.get()) {
                AdConfigKey backgroundFlag = AdFlags.loadOnBackground;
                if ((Boolean) adclient.AdSettings.instance.flags.get(backgroundFlag)) {
                    AdExecutor.background.execute(new ad.lifecycle.AdLoadTask(adLoader, adRequest));
                    break loadAd;
                }
            }
            try {
                adLoader.service.loadAd(adLoader.converter.convert(adLoader.context, adRequest));
            } catch (RemoteException e) {
                AdLogger.error("Failed to load ad.", e);
            }
        }

        File[] listFiles = FileUtils.imageDir.listFiles();
        // Arrays.asList is backed by the array itself, so this sorts listFiles in place. The list
        // entries then follow name order.
        Collections.sort(Arrays.asList(listFiles));
        try {
            File file = FileUtils.outputDir;
            if (!file.exists()) {
                file.mkdir();
            }
            // Any earlier list file is deleted, so each export starts from a fresh list and not
            // one with old lines appended.
            File file2 = new File(file, "cn1.txt");
            if (file2.exists()) {
                file2.delete();
            }
            FileWriter fileWriter = new FileWriter(file2);
            int length = listFiles.length;
            int i = 0;
            // Each entry is treated as a folder. For a folder /x/a, the line written is file
            // '/x/a/img%02d.jpg', which names a two-digit numbered image sequence inside it.
            while (i < length) {
                File file3 = listFiles[i];
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("file '");
                stringBuilder.append(file3.getAbsolutePath());
                stringBuilder.append("/img%02d.jpg'\n");
                fileWriter.append(stringBuilder.toString());
                Log.e("", "");
                i++;
            }
            fileWriter.flush();
            fileWriter.close();
            // createVideo is called only after the writer is flushed and closed, so the list is
            // complete when it is read.
            this.activity.createVideo(file2.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // The export cannot start: the loading dialog is closed and the user told.
            FileUtils.dismissDialog(activity.loadingDialog);
            Toast.makeText(activity, "Video Create Fail. Please Try Again", Toast.LENGTH_LONG).show();
        }
    }
}
