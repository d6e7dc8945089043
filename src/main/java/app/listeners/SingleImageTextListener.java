/*
 * Opens the text editor from the single-image video editor, first showing only the sticker panel.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;

import utils.ActivityNavigator;

public class SingleImageTextListener implements View.OnClickListener {

    private final SingleImageEditVideoActivity activity;

    public SingleImageTextListener(SingleImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        SingleImageEditVideoActivity.showOnlyLayout(activity, activity.stickerLinear);
        // editorType 0 must be set on helper before it is passed to TextEditActivity; the video
        // editor's text listener uses 2 instead.
        activity.helper.editorType = 0;
        ActivityNavigator.openActivity(activity, TextEditActivity.class, true, activity.helper, false);
    }
}
