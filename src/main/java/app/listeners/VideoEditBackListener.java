/*
 * Forwards the video editor's back button click to the activity's own back handling.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

public class VideoEditBackListener implements View.OnClickListener {

    private final VideoEditActivity activity;

    public VideoEditBackListener(VideoEditActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
