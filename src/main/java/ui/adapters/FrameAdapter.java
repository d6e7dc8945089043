/*
 * Shows each frame named in frameNames as an image that ActivityNavigator.loadAssetBitmap decodes
 * from assets, one row per name.
 */
package ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;

import helpers.AdapterHelper;

import utils.ActivityNavigator;

public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Asset names, one per row, in display order.
     */
    public String[] frameNames;
    public Context context;

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public FrameViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.Img_frem_cust);
        }
    }

    public FrameAdapter(String[] strArr, Context context) {
        this.frameNames = strArr;
        this.context = context;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(AdapterHelper.inflate(viewGroup, R.layout.fream_items, viewGroup, false));
    }

    /**
     * The bitmap is decoded on every bind and this adapter keeps no cache, so scrolling back
     * decodes the asset again.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((FrameViewHolder) holder).image.setImageBitmap(ActivityNavigator.loadAssetBitmap(this.context, this.frameNames[i]));
    }

    @Override
    public int getItemCount() {
        return this.frameNames.length;
    }
}
