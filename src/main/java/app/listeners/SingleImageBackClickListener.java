package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

public class SingleImageBackClickListener implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageBackClickListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This click only toggles playback between play and pause; it does not leave the screen.
        activity.togglePlayPause();
    }
}
