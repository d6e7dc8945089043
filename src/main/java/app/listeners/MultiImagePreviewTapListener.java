/*
 * Forwards a tap on the preview area of MultiImageEditVideoActivity to onActionClick, which pauses
 * the preview while it plays and starts it otherwise.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImagePreviewTapListener implements View.OnClickListener {

    private final MultiImageEditVideoActivity activity;

    public MultiImagePreviewTapListener(MultiImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        // Shares onActionClick with MultiImagePlayListener, so both buttons do whatever that
        // method does.
        activity.onActionClick();
    }
}
