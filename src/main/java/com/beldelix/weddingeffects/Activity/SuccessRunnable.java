/*
 * On the UI thread after FFmpeg succeeds, it closes the loading dialog, clears FileUtils state,
 * fills intentData, then shows an ad.
 */
package com.beldelix.weddingeffects.Activity;

import utils.AdConfig;
import utils.FileUtils;

public class SuccessRunnable implements Runnable {
    public final FfmpegCallback callback;

    public SuccessRunnable(FfmpegCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        FileUtils.dismissDialog(callback.activity.loadingDialog);
        FileUtils.clearState();
        // intentData must be filled before showAd, because ShareCallback forwards it.
        callback.activity.intentData.fullMode = true;
        callback.activity.intentData.videoPath = callback.outputPath;
        AdConfig.getInstance(callback.activity).showAd(new ShareCallback(this));
    }
}
