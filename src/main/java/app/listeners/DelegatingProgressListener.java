/*
 * Passes each ffmpeg callback straight through to the wrapped delegate: success, failure and every
 * progress value reach it unchanged, and no state of its own is kept.
 */
package app.listeners;

import ffmpeg.FfmpegProgressListener;

public class DelegatingProgressListener implements FfmpegProgressListener {
    public final FfmpegProgressListener delegate;

    public DelegatingProgressListener(FfmpegProgressListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess() {
        delegate.onSuccess();
    }

    @Override
    public void onFailure() {
        delegate.onFailure();
    }

    @Override
    public void onProgress(float progress) {
        delegate.onProgress(progress);
    }
}
