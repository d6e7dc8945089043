/*
 * Switches the single-image video editor so that only its frame panel, frameLinear, is shown.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

public class SingleImageFilterListener implements View.OnClickListener {

    private final SingleImageEditVideoActivity activity;

    public SingleImageFilterListener(SingleImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        SingleImageEditVideoActivity.showOnlyLayout(activity, activity.frameLinear);
    }
}
