/*
 * Carries an FFmpeg export's callbacks back to VideoEditActivity. Progress updates a percentage
 * label. Success dismisses the loading dialog and waits for an ad, then opens ShareVideoActivity
 * with the output path. Failure only dismisses the dialog. Each callback posts its work through
 * runOnUiThread, so the view and dialog changes run on the UI thread whichever thread calls the
 * listener.
 */
package app.listeners;

import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import ffmpeg.FfmpegProgressListener;
import com.beldelix.weddingeffects.Activity.ShareVideoActivity;
import com.beldelix.weddingeffects.Activity.VideoEditActivity;
import models.GalleryIntentData;
import utils.ActivityNavigator;
import utils.AdConfig;
import utils.FileUtils;

public class ExportProgressListener implements FfmpegProgressListener {
    public final VideoEditActivity activity;
    public final AppCompatTextView progressView;
    public final String outputPath;

    public ExportProgressListener(VideoEditActivity activity, AppCompatTextView progressView, String outputPath) {
        this.activity = activity;
        this.progressView = progressView;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(final float progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fraction is scaled and truncated, so 0.437 becomes 43. Values outside 0 to
                // 100 are only logged, and the label keeps its last text.
                int percentage = (int) (progress * 100.0f);
                if (percentage < 0 || percentage > 100) {
                    Log.w("ffmpeg", "onProgress() ********************" + String.valueOf(percentage) + "********************");
                } else {
                    progressView.setText(percentage + " %");
                }
            }
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed and clearState is called before the ad is shown, so both
                // have happened even while the ad is still on screen.
                FileUtils.dismissDialog(activity.loadingDialog);
                FileUtils.clearState();
                // fullMode true and the finished file's path travel to the share screen.
                // Navigation waits for the ad's onComplete callback.
                final GalleryIntentData intent = new GalleryIntentData();
                intent.fullMode = true;
                intent.videoPath = outputPath;
                AdConfig.getInstance(activity).showAd(new AdConfig.AdShowCallback() {
                    @Override
                    public void onComplete() {
                        ActivityNavigator.openActivity(activity, ShareVideoActivity.class, true, intent, true);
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
                // On failure only the dialog goes away: no screen is opened and outputPath is not
                // used.
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }
}
