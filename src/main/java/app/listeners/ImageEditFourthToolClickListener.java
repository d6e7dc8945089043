/*
 * Switches the image editor to the sticker tab when clicked, using the static selectTab helper
 * with the activity and the button.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;

public class ImageEditFourthToolClickListener implements View.OnClickListener {

    private final ImageEditActivity activity;

    public ImageEditFourthToolClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageEditActivity.selectTab(activity, activity.stickerButton);
    }
}
