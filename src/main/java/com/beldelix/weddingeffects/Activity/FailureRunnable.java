/*
 * Runs on the UI thread after FFmpeg reports failure, and only closes the owning activity's
 * loading dialog.
 */
package com.beldelix.weddingeffects.Activity;

import utils.FileUtils;

public class FailureRunnable implements Runnable {
    public final FfmpegCallback callback;

    public FailureRunnable(FfmpegCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.dismissDialog(callback.activity.loadingDialog);
    }
}
