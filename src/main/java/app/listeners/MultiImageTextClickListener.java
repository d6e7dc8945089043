/*
 * Switches the multi-image editor to its text panel and opens TextEditActivity with the activity's
 * shared intentData.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;

import utils.ActivityNavigator;

public class MultiImageTextClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageTextClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLayout(activity.textLayout);
        // editorType is set on the shared intentData before navigating, so the text editor
        // receives 1 in that same object.
        activity.intentData.editorType = 1;
        ActivityNavigator.openActivity(activity, TextEditActivity.class, true, activity.intentData, false);

    }
}
