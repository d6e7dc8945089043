package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

public class MultiImageSaveListener implements View.OnClickListener {

    private final MultiImageEditVideoActivity activity;

    public MultiImageSaveListener(MultiImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        // Shares onActionClick with MultiImagePlayListener, so both buttons do whatever that
        // method does.
        activity.onActionClick();
    }
}
