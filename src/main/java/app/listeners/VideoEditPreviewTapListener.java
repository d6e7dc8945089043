/*
 * Tap handler for the video preview of VideoEditActivity; because it calls the same togglePlayback
 * as the button, a tap on the picture and on the button behave alike.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

/**
 * Passes a tap to the activity's playback toggle, the same action as VideoEditPlayPauseListener.
 */
public class VideoEditPreviewTapListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditPreviewTapListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.togglePlayback();
    }
}
