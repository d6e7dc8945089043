package app.listeners;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

/**
 * Closes the music screen once onSuccess() reports completion. Progress and failure leave it open.
 */
public class FinishOnDoneListener implements ffmpeg.FfmpegProgressListener {
    public final SelectMusicActivity activity;

    public FinishOnDoneListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float f) {
    }

    @Override
    public void onSuccess() {
        // The window and finish() are touched on the UI thread, whichever thread calls onSuccess().
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Flag 16 is FLAG_NOT_TOUCHABLE, so touch is restored before closing.
                FinishOnDoneListener.this.activity.getWindow().clearFlags(16);
                FinishOnDoneListener.this.activity.finish();
            }
        });
    }

    @Override
    public void onFailure() {
    }


}
