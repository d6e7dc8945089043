/*
 * Switches the single-image video editor so that only its effect panel, effectLinear, is shown.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

public class SingleImageEffectListener implements View.OnClickListener {

    private final SingleImageEditVideoActivity activity;

    public SingleImageEffectListener(SingleImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        SingleImageEditVideoActivity.showOnlyLayout(activity, activity.effectLinear);
    }
}
