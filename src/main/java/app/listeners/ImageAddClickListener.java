package app.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

import stickers.DrawableItem;
import utils.ActivityNavigator;
import utils.ClickAdapter;

/**
 * Adds a picture from the activity's image list to the shared sticker view as a new sticker.
 */
public class ImageAddClickListener implements ClickAdapter.OnItemClickListener {
    public final MultiImageEditVideoActivity activity;

    public ImageAddClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int i) {
        // The position i must be a valid index into activity.imagePaths.
        MultiImageEditVideoActivity.stickerView.addSticker(new DrawableItem(new BitmapDrawable(this.activity.getResources(), ActivityNavigator.loadAssetBitmap(this.activity, this.activity.imagePaths[i]))), 1);
    }
}
