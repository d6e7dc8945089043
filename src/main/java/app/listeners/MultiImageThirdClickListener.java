/*
 * Selects the third tab on a click by passing thirdTab to selectTab, the same method the first and
 * second tab listeners use.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImageThirdClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageThirdClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab(activity.thirdTab);
    }
}
