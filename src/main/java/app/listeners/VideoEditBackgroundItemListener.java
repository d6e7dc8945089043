/*
 * Adds the tapped sticker to the shared static stickerView. The asset named stickerNames[position]
 * is loaded as a Bitmap and wrapped in a BitmapDrawable with the activity's resources, then in a
 * DrawableItem. That item goes to addSticker with 1.
 */
package app.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;

import stickers.DrawableItem;
import utils.ActivityNavigator;
import utils.ClickAdapter;

public class VideoEditBackgroundItemListener implements ClickAdapter.OnItemClickListener {
    public final VideoEditActivity activity;

    public VideoEditBackgroundItemListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        VideoEditActivity.stickerView.addSticker(new DrawableItem(new BitmapDrawable(activity.getResources(),
                        ActivityNavigator.loadAssetBitmap(activity, activity.stickerNames[position]))),
                1);
    }
}
