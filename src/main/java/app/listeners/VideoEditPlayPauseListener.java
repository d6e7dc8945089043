/*
 * Play/pause button handler for VideoEditActivity: each tap calls togglePlayback, so the activity,
 * not this listener, keeps the playing state.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

/**
 * Passes a tap to the activity's playback toggle.
 */
public class VideoEditPlayPauseListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditPlayPauseListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.togglePlayback();
    }
}
