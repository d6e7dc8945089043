/*
 * Shows only the sticker panel, stickerLinear, in the single-image video editor; the music and
 * text listeners show the same panel first.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

public class SingleImageTransitionListener implements View.OnClickListener {

    private final SingleImageEditVideoActivity activity;

    public SingleImageTransitionListener(SingleImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        SingleImageEditVideoActivity.showOnlyLayout(activity, activity.stickerLinear);
    }
}
