package app.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.beldelix.weddingeffects.Activity.SingleImageEditVideoActivity;

import stickers.DrawableItem;
import utils.ActivityNavigator;
import utils.ClickAdapter;

public class StickerSelectListener implements ClickAdapter.OnItemClickListener {
    private final SingleImageEditVideoActivity activity;

    public StickerSelectListener(SingleImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Each tap adds a new sticker from the asset named by stickerNames[position]. It goes on the
        // static stickerView, which must already exist.
        SingleImageEditVideoActivity.stickerView.addSticker(new DrawableItem(
                new BitmapDrawable(
                        activity.getResources(),
                        ActivityNavigator.loadAssetBitmap(activity, activity.stickerNames[position])
                )), 1);
    }
}
