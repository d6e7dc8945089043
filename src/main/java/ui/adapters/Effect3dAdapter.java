/*
 * Shows each image in FileUtils.effect3dImages and marks one row with a selection icon. The
 * selection is just the public selectedIndex field, which starts at the first item. The adapter
 * sets no click handling, so a caller that changes selectedIndex must notify the adapter for the
 * mark to move.
 */
package ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;

import helpers.AdapterHelper;

import utils.FileUtils;

public class Effect3dAdapter extends RecyclerView.Adapter {
    public int selectedIndex = 0;

    public class Effect3dViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView effectImage;
        public AppCompatImageView selectIcon;

        public Effect3dViewHolder(View view) {
            super(view);
            this.effectImage = (AppCompatImageView) view.findViewById(R.id.Img_3dEffect);
            this.selectIcon = (AppCompatImageView) view.findViewById(R.id.Img_select3d);
        }
    }

    public Effect3dAdapter(Context context) {
    }

    @Override
    public Effect3dViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Effect3dViewHolder(AdapterHelper.inflate(viewGroup, R.layout.effect_3d_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Effect3dViewHolder effect3dViewHolder = (Effect3dViewHolder) holder;
        effect3dViewHolder.effectImage.setImageResource(FileUtils.effect3dImages[i]);
        // 0 and 8 are View.VISIBLE and View.GONE. Only the row whose index equals selectedIndex
        // shows the icon, and GONE frees the icon's space in every other row.
        effect3dViewHolder.selectIcon.setVisibility(this.selectedIndex == i ? 0 : 8);
    }

    @Override
    public int getItemCount() {
        return FileUtils.effect3dImages.length;
    }
}
