/*
 * Turns a tapped sticker thumbnail into a sticker on MultiImageEditVideoActivity's static
 * stickerView. The asset named stickerNames[i] is loaded as a bitmap, wrapped in a BitmapDrawable
 * with the activity's resources, then wrapped in a DrawableItem.
 */
package app.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

import stickers.DrawableItem;
import utils.ActivityNavigator;
import utils.ClickAdapter;

/**
 * Adds the activity's sticker at the tapped position to the shared sticker view as a new sticker.
 */
public class MultiImageStickerSelectListener implements ClickAdapter.OnItemClickListener {
    public final MultiImageEditVideoActivity activity;

    public MultiImageStickerSelectListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Every tap adds another sticker and earlier ones stay, so tapping twice gives two.
     */
    @Override
    public void onItemClick(View view, int i) {
        // The position i must be a valid index into activity.stickerNames.
        MultiImageEditVideoActivity.stickerView.addSticker(new DrawableItem(new BitmapDrawable(this.activity.getResources(), ActivityNavigator.loadAssetBitmap(this.activity, this.activity.stickerNames[i]))), 1);
    }
}
