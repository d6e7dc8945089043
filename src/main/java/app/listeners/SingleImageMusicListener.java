/*
 * Opens music selection from the single-image video editor after resetting playback. It also shows
 * the sticker panel.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import utils.ActivityNavigator;

public class SingleImageMusicListener implements View.OnClickListener {

    private final SingleImageEditVideoActivity activity;

    public SingleImageMusicListener(SingleImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        SingleImageEditVideoActivity.showOnlyLayout(activity, activity.stickerLinear);

        // The play/pause icon is shown and isPlaying cleared; pauseMusic then playMusic are called
        // in that order.
        activity.playPauseImage.setVisibility(View.VISIBLE);
        activity.isPlaying = false;
        activity.pauseMusic();
        activity.playMusic();
        // fullMode is set on helper before it is passed as the new screen's intent data.
        activity.helper.fullMode = true;
        ActivityNavigator.openActivity(activity, SelectMusicActivity.class, true, activity.helper, false);
    }
}
