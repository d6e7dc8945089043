/*
 * Selects the second tab on a click by passing secondTab to selectTab, the same method the first
 * and third tab listeners use.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImageSecondClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageSecondClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(activity.secondTab);
    }
}
