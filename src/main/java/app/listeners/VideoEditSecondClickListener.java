/*
 * Click handler on the video editor that asks VideoEditActivity.showLayout to show the activity's
 * sticker layout, using the same call shape as the sibling handlers for the frame and effect
 * layouts.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

public class VideoEditSecondClickListener implements View.OnClickListener {
    public final VideoEditActivity activity;

    public VideoEditSecondClickListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoEditActivity videoEditActivity = this.activity;
        VideoEditActivity.showLayout(videoEditActivity, videoEditActivity.stickerLayout);
    }
}
