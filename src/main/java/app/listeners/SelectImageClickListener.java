/*
 * Handles a tap on a photo in the image picker. GIF files are rejected with a toast. In
 * single-selection mode, the tapped photo replaces the whole selection and the format dialog
 * opens. Otherwise the photo is appended to the shared selectedImages list, its selectedCount is
 * raised, and the count text, the cell's selector and all three adapters are updated.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.beldelix.weddingeffects.Activity.SelectImageActivity;
import com.beldelix.weddingeffects.R;

import models.ImageItem;

public class SelectImageClickListener implements View.OnClickListener {
    public final SelectImageActivity.PhotoAdapter owner;
    public final int position;
    public final SelectImageActivity.PhotoAdapter.PhotoHolder item;

    public SelectImageClickListener(SelectImageActivity.PhotoAdapter owner, int position, SelectImageActivity.PhotoAdapter.PhotoHolder item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // Only the exact suffixes .gif and .GIF are rejected. A name ending in .Gif passes
            // this check.
            if (SelectImageActivity.bucketList.get(this.owner.bucketPosition).images.get(this.position).path.endsWith(".gif") || SelectImageActivity.bucketList.get(this.owner.bucketPosition).images.get(this.position).path.endsWith(".GIF")) {
                Toast.makeText(this.owner.activity, "Please Select only Images", 0).show();
            } else if (this.owner.activity.hideSelection) {
                SelectImageActivity.selectedImages.clear();
                SelectImageActivity.selectedImages.add(new ImageItem(this.owner.bucketPosition, this.position, SelectImageActivity.bucketList.get(this.owner.bucketPosition).images.get(this.position).path));
                this.owner.activity.showFormatDialog();
            } else {
                // In multi-select mode the same photo can be added again. selectedCount counts how
                // many times it appears in selectedImages.
                SelectImageActivity.bucketList.get(this.owner.bucketPosition).images.get(this.position).selectedCount++;
                SelectImageActivity.selectedImages.add(new ImageItem(this.owner.bucketPosition, this.position, SelectImageActivity.bucketList.get(this.owner.bucketPosition).images.get(this.position).path));
                this.owner.activity.countText.setText("( " + SelectImageActivity.selectedImages.size() + " )");
                // Each ImageItem stores the bucket index and position next to the path, and
                // RemoveSelectedImageListener later uses these to decrement the right
                // selectedCount.
                this.item.selector.setImageResource(R.drawable.select_img);
                this.owner.activity.photoAdapter.notifyDataSetChanged();
                this.owner.activity.folderAdapter.notifyDataSetChanged();
                this.owner.activity.selectedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
