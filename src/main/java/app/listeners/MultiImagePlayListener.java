package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImagePlayListener implements View.OnClickListener {

    private final MultiImageEditVideoActivity activity;

    public MultiImagePlayListener(MultiImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        // Same handler as MultiImagePreviewTapListener; onActionClick alone decides what the click does.
        activity.onActionClick();
    }
}
