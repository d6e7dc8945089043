/*
 * Relays FFmpeg export progress to the single-image editor's UI. Every callback posts its work
 * with runOnUiThread, because views may only be touched on that thread. On success the loading
 * dialog closes, shared state is cleared, an ad is shown and the share screen opens with the
 * output path. On failure only the dialog closes.
 */
package app.listeners;

import android.util.Log;

import com.beldelix.weddingeffects.Activity.ShareVideoActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import ffmpeg.FfmpegProgressListener;
import models.GalleryIntentData;
import utils.ActivityNavigator;
import utils.AdConfig;
import utils.FileUtils;

public class ExportProgressListener2 implements FfmpegProgressListener {


    private final SingleImageEditVideoActivity activity;
    private final android.widget.TextView progressView;
    /**
     * Path of the exported video, handed to the share screen as videoPath.
     */
    private final String outputName;

    public ExportProgressListener2(
            SingleImageEditVideoActivity activity,
            android.widget.TextView progressView,
            String outputName) {
        this.activity = activity;
        this.progressView = progressView;
        this.outputName = outputName;
    }


    @Override
    public void onProgress(final float progress) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // progress is a fraction, truncated to a whole percent: 0.427 gives 42.
                int p = (int) (progress * 100f);
                // Values outside 0..100 are logged and leave the text unchanged; for example 1.5
                // gives 150.
                if (p < 0 || p > 100) {
                    Log.w("ffmpeg", "onProgress() ********************" + p + "********************");
                    return;
                }
                progressView.setText(p + " %");
            }
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                FileUtils.dismissDialog(activity.loadingDialog);
                FileUtils.clearState();
                final GalleryIntentData intentData = new GalleryIntentData();
                // fullMode and videoPath tell the share screen which finished video to present.
                intentData.fullMode = true;
                intentData.videoPath = outputName;
                // Open the share screen once the interstitial ad is closed
                AdConfig.getInstance(activity).showAd(new AdConfig.AdShowCallback() {
                    @Override
                    public void onComplete() {
                        ActivityNavigator.openActivity(
                                activity,
                                ShareVideoActivity.class,
                                true,
                                intentData,
                                true
                        );
                    }
                });
            }
        });
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Shared state is not cleared here, unlike in onSuccess.
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }
}
