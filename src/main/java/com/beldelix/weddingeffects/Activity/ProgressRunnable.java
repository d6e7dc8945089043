/*
 * Shows an FFmpeg progress fraction as a whole percentage on the UI thread.
 */
package com.beldelix.weddingeffects.Activity;

import android.util.Log;

public class ProgressRunnable implements Runnable {
    public final FfmpegCallback callback;
    public final float progress;

    public ProgressRunnable(FfmpegCallback callback, float progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Truncates, so 0.457 becomes 45 and shows "45 %"; out-of-range values such as 1.2 (120)
        // or negatives are only logged.
        int progressValue = (int) (progress * 100);
        if (progressValue >= 0 && progressValue <= 100) {
            callback.progressText.setText(progressValue + " %");
        } else {
            Log.w("ffmpeg", "onProgress() ********************" + progressValue + "********************");
        }
    }
}
