/*
 * Sends a click on the single-image editor's back control to the activity's onBackPressed, so it
 * runs the activity's own back handling.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

public class SingleImageBackPressListener implements View.OnClickListener {
    public final SingleImageEditVideoActivity activity;

    public SingleImageBackPressListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
