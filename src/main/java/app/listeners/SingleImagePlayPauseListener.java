/*
 * Wires the play/pause button of SingleImageEditVideoActivity to togglePlayPause on the activity
 * it was built with; the listener itself keeps no state.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

/**
 * Passes a tap straight to the activity's play/pause toggle.
 */
public class SingleImagePlayPauseListener implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImagePlayPauseListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.togglePlayPause();
    }
}
