/*
 * On click, shows the multi-image editor's edit panel and then has its edit adapter rebind every
 * item so the list shows current data.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImageEditClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageEditClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLayout(activity.editLayout);
        activity.editAdapter.notifyDataSetChanged();
    }
}
