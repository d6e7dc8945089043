/*
 * Tap handler for the preview of SingleImageEditVideoActivity; it calls the same togglePlayPause
 * as SingleImagePlayPauseListener, so the picture and the button act alike.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

public class SingleImagePreviewTapListener implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImagePreviewTapListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This click only toggles playback between play and pause; it does not leave the screen.
        activity.togglePlayPause();
    }
}
