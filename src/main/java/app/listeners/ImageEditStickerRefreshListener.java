package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.StickerView.StickerView;

public class ImageEditStickerRefreshListener implements View.OnClickListener {
    public ImageEditStickerRefreshListener(ImageEditActivity activity) {}

    @Override
    public void onClick(View v) {
        StickerView stickerView = ImageEditActivity.stickerView;
        // hideBorders is set before the redraw is queued with postInvalidate, so the redraw
        // sees it.
        stickerView.hideBorders = true;
        stickerView.postInvalidate();
    }
}
