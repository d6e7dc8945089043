/*
 * Handles the save tap in the single-image editor. It stops slide playback and music, shows a
 * loading dialog with a visible count, requests a native ad for that dialog, then builds an ffmpeg
 * command that lays the numbered frame images over the saved frame with looping music and runs it.
 * Progress and completion go to ExportProgressListener2 along with the count view and the output
 * path. The ad request is issued before the command is built.
 */
package app.listeners;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import adclient.AdRequestConverter;

import adcore.AdFeatureFlags;
import adcore.NativeAdCallback;
import adcore.AdapterCreator;
import adcore.AdConfigKey;
import adcore.AdExecutor;
import adcore.AdFlags;
import adcore.AdLogger;

import utils.AdConfig;
import utils.FileUtils;
import video.MediaDurationUtils;

public class SingleImageSaveClickListener implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageSaveClickListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Slide playback and music stop before export, and the redraw picks up the hideBorders flag
        // on stickerView.
        SingleImageEditVideoActivity.handler.removeCallbacks(activity.slideRunnable);
        SingleImageEditVideoActivity.stickerView.hideBorders = true;
        SingleImageEditVideoActivity.stickerView.invalidate();
        activity.pauseMusic();
        activity.loadingDialog = FileUtils.showLoadingDialog(activity);
        // The count view is made visible here and is handed to the progress listener at the end of
        // this method.
        TextView progressText = activity.loadingDialog.findViewById(R.id.dDiloagCount);
        progressText.setVisibility(View.VISIBLE);
        activity.templateView = activity.loadingDialog.findViewById(R.id.my_template);

        // Loads a native ad into the progress dialog while the video is exported
        String unitId = AdConfig.nativeAdUnitId;
        // The ad loader chain below is built from AdClientRegistry's loader factory, AdConfig's
        // native unit id and this activity.
        checks.Checks.checkNotNull(activity, "context cannot be null");
        adclient.AdLoaderFactory adBuilder = adclient.AdClientRegistry.instance.loaderFactory;
        AdapterCreator container = new AdapterCreator();
        adclient.NativeAdService service = (adclient.NativeAdService) new adclient.AdLoaderBuilder(adBuilder, activity, unitId, container).create(activity, false);
        NativeAdLoadedHandler handler = new NativeAdLoadedHandler(activity);
        try {
            // If the listener cannot be registered, the failure is logged and the ad request still
            // goes out.
            service.addNativeAdListener(new NativeAdCallback(handler));
        } catch (RemoteException re) {
            AdLogger.warn("Failed to add google native ad listener", re);
        }
        AdRequestConverter size = AdRequestConverter.instance;
        ad.lifecycle.AdLoader adLoader;
        // If service.buildLoader() throws RemoteException, a loader built from a new
        // FallbackAdLoaderDelegate is used instead, so adLoader is always set.
        try {
            adLoader = new ad.lifecycle.AdLoader(activity, service.buildLoader(), size);
        } catch (RemoteException re) {
            AdLogger.error("Failed to build AdLoader.", re);
            adclient.FallbackAdLoaderDelegate options = new adclient.FallbackAdLoaderDelegate();
            adLoader = new ad.lifecycle.AdLoader(activity, new adclient.FallbackAdLoader(options), size);
        }
        adclient.AdRequestConfig adRequestConfig = new adclient.AdRequestConfig();
        adRequestConfig.testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
        adclient.AdRequestData request = new adclient.AdRequestData(adRequestConfig);
        // AdFlags is initialized with the loader's context before the two flags below are read.
        AdFlags.initialize(adLoader.context);
        boolean asyncEnabled = (Boolean) AdFeatureFlags.backgroundLoading.get();
        AdConfigKey asyncKey = AdFlags.loadOnBackground;
        // With both flags true the load goes to AdExecutor.background; else it runs on this thread
        // and a RemoteException is only logged.
        if (asyncEnabled && (Boolean) adclient.AdSettings.instance.flags.get(asyncKey)) {
            AdExecutor.background.execute(new ad.lifecycle.AdLoadTask(adLoader, request));
        } else {
            try {
                // On this thread the request is converted with the loader's context and passed
                // directly to its service.
                adLoader.service.loadAd(adLoader.converter.convert(adLoader.context, request));
            } catch (RemoteException e) {
                AdLogger.error("Failed to load ad.", e);
            }
        }
        // Frames are read as a numbered sequence: with folderName x, ffmpeg takes x_000.png,
        // x_001.png and so on from imageFolderPath.
        String pattern = SingleImageEditVideoActivity.imageFolderPath + File.separator + SingleImageEditVideoActivity.folderName + "_%03d.png";
        // Each output directory is created when missing; the last two use mkdir, which does not
        // create parent folders.
        File tempDir = FileUtils.baseDir;
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        File exportDir = FileUtils.workDir;
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File finalDir = FileUtils.outputDir;
        if (!finalDir.exists()) {
            finalDir.mkdir();
        }
        File destDir = FileUtils.videoOutputDir;
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        // The file name is Video_ plus the current time as yyyyMMdd_HHmmss, so two saves in the
        // same second give the same path, which -y overwrites.
        String filePath = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String finalPath = new File(destDir, new StringBuilder("Video_").append(filePath).append(".mp4").toString()).getAbsolutePath();
        // The trimmed audio file is used when it exists; otherwise defaultMusicFile supplies the
        // soundtrack.
        File projectDir = FileUtils.trimmedAudioFile;
        if (!projectDir.exists()) {
            projectDir = FileUtils.defaultMusicFile;

        }
        String audioPath = projectDir.getAbsolutePath();
        activity.selectedPath = FileUtils.saveFrame(activity.bitmapFrame, activity);
        // Input 0 is the saved frame and input 1 the frame images looped at 9 fps; both are scaled
        // to videoWidth by videoHeight and the frames are overlaid at 0:0 on the saved image,
        // while amovie with loop=0 repeats the audio and -t 30 caps the output at 30 seconds.
        String command = new StringBuilder("-y -i ").append(activity.selectedPath).append(" -r 9 -loop 1 -i ").append(pattern).append(" -filter_complex amovie=").append(audioPath).append(":loop=0,asetpts=N/SR/TB[a];[0]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[0_scalled];[1]scale=").append(MyApplication.videoWidth).append(":").append(MyApplication.videoHeight).append(",setsar=1[1_scalled];[0_scalled][1_scalled]overlay=0:0 -strict experimental -map 0:v -map [a] -c:v copy -c:a aac -c:v libx264 -t 30 -pix_fmt yuv420p ").append(finalPath).toString().toString();
        // The value passed is 30 × 1,000,000 = 30,000,000, the 30-second -t limit times one
        // million.
        MediaDurationUtils.runCommand(command, 30 * 1000000L, new ExportProgressListener2(activity, progressText, finalPath));
    }
}
