/*
 * Selects the text tab in the image editor, then opens the text editor. The GalleryIntentData it
 * passes has an editorType that picks which editor receives the finished text.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Activity.TextEditActivity;

import models.GalleryIntentData;
import utils.ActivityNavigator;

public class ImageEditTextToolClickListener implements View.OnClickListener {

    private final ImageEditActivity activity;

    public ImageEditTextToolClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageEditActivity.selectTab(activity, activity.textButton);

        GalleryIntentData intentData = new GalleryIntentData();
        // 3 tells the text editor to add its result to the image editor
        intentData.editorType = 3;
        // The text editor reads this data back from its intent under mIntentData when the user
        // taps done, and adds its bitmap to the matching sticker view.
        ActivityNavigator.openActivity(
                activity,
                TextEditActivity.class,
                true,
                intentData,
                false
        );
    }
}
