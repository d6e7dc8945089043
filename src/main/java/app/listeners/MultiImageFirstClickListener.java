/*
 * Selects the activity's first tab on a click, through the same selectTab method that the second
 * and third tab listeners call.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImageFirstClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageFirstClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(activity.firstTab);
    }
}
