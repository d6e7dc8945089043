/*
 * Receives FFmpeg progress, success and failure reports and, for each one, posts a Runnable
 * holding this callback to the activity's UI thread. ProgressRunnable updates progressText,
 * SuccessRunnable carries outputPath onward, and FailureRunnable closes the loading dialog.
 */
package com.beldelix.weddingeffects.Activity;

import android.util.Log;
import android.widget.TextView;

import ffmpeg.FfmpegProgressListener;

public class FfmpegCallback implements FfmpegProgressListener {
    public final MultiImageEditVideoActivity activity;
    public final TextView progressText;
    /**
     * Path of the video being written; SuccessRunnable copies it into the activity's intentData.
     */
    public final String outputPath; // Store the output path

    public FfmpegCallback(MultiImageEditVideoActivity activity, TextView progressText,  String outputPath) {
        this.activity = activity;
        this.progressText = progressText;
        this.outputPath = outputPath;
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressRunnable(this, progress));
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new SuccessRunnable(this));
        Log.w("ffmpeg", "onSuccess()   ==> ");
    }

    @Override
    public void onFailure() {
        activity.runOnUiThread(new FailureRunnable(this));
    }
}
