/*
 * Adds the tapped sticker, loaded from the app's assets, onto the image editor's static sticker
 * view.
 */
package app.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;

import stickers.DrawableItem;
import utils.ActivityNavigator;
import utils.ClickAdapter;

public class ImageEditItemListener implements ClickAdapter.OnItemClickListener {

    private final ImageEditActivity activity;

    public ImageEditItemListener(ImageEditActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(View view, int i) {
        // Position i picks the asset name from stickerNames, so that array must match the list's
        // item order.
        ImageEditActivity.stickerView.addSticker(new DrawableItem(new BitmapDrawable(activity.getResources(), ActivityNavigator.loadAssetBitmap(activity, activity.stickerNames[i]))), 1);
    }
}
