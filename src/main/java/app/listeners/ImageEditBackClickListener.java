/*
 * Routes a click on the image editor's back control to the activity's own back handling, so the
 * control and the system back key behave the same.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;

public class ImageEditBackClickListener implements View.OnClickListener {
    private final ImageEditActivity activity;

    public ImageEditBackClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
