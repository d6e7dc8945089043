/*
 * Opens the text editor from the video editor, first showing only the effect layout.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import utils.ActivityNavigator;

public class VideoEditTextListener implements View.OnClickListener {

    private final VideoEditActivity activity;

    public VideoEditTextListener(VideoEditActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        VideoEditActivity.showLayout(activity, activity.effectLayout);
        // editorType 2 is written into the shared intentData before it is handed to
        // TextEditActivity; the single-image editor uses 0.
        activity.intentData.editorType = 2;
        ActivityNavigator.openActivity(activity, TextEditActivity.class, true, activity.intentData, false);
    }
}
