/*
 * Relays ffmpeg progress for a video edit export to the UI thread: progress updates the loading
 * dialog's percentage text, success prepares playback of activity.videoPath and closes the dialog,
 * and failure only closes the dialog.
 */
package app.listeners;

import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import ffmpeg.FfmpegProgressListener;
import utils.FileUtils;

public class VideoEditProgressListener implements FfmpegProgressListener {
    public final VideoEditActivity activity;
    public final AppCompatTextView progressText;

    public VideoEditProgressListener(VideoEditActivity activity, AppCompatTextView progressText) {
        this.activity = activity;
        this.progressText = progressText;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // progress is treated as a fraction; 0.456 becomes 45 because the int cast
                // truncates.
                int percentage = (int) (progress * 100);
                // A value outside 0 to 100 is logged under the ffmpeg tag and leaves the shown
                // text unchanged.
                if (percentage < 0 || percentage > 100) {
                    Log.w("ffmpeg", new StringBuilder("onProgress() ").append("********************").append(String.valueOf(percentage)).append("********************").toString());
                } else {
                    progressText.setText(percentage + " %");
                }
            }
        });
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The video is prepared before the dialog is dismissed.
                activity.prepareVideo(activity.videoPath);
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }
}
