/*
 * Removes one entry from the selected-images strip. It first decrements selectedCount on the
 * source photo, using the folder index and position stored in that entry. It then removes the
 * entry, updates the count text and refreshes the strip adapter.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectImageActivity;

public class RemoveSelectedImageListener implements View.OnClickListener {
    public final SelectImageActivity.SelectedImageAdapter adapter;
    public final int position;

    public RemoveSelectedImageListener(SelectImageActivity.SelectedImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The decrement must run before the removal at this position, because the source photo
            // is found through the entry being removed.
            SelectImageActivity.bucketList.get(SelectImageActivity.selectedImages.get(this.position).folderIndex).images.get(SelectImageActivity.selectedImages.get(this.position).position).selectedCount--;
            // The folder adapter is refreshed only when the photo grid currently shows the bucket
            // the removed image came from.
            if (this.adapter.activity.photoAdapter.bucketPosition == SelectImageActivity.selectedImages.get(this.position).folderIndex) {
                this.adapter.activity.folderAdapter.notifyDataSetChanged();
            }
            SelectImageActivity.selectedImages.remove(this.position);
            this.adapter.activity.countText.setText("( " + SelectImageActivity.selectedImages.size() + " )");
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
