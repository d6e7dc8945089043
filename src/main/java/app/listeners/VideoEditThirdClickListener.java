/*
 * Click handler on the video editor that asks VideoEditActivity.showLayout to show the activity's
 * effect layout, using the same call shape as the sibling handlers for the sticker and frame
 * layouts.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

public class VideoEditThirdClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditThirdClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoEditActivity videoEditActivity = this.activity;
        VideoEditActivity.showLayout(videoEditActivity, videoEditActivity.effectLayout);
    }
}
