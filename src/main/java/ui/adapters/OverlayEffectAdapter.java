/*
 * Shows one icon per overlay effect and reports taps to OverlayEffectListener with the row
 * position. Each item is a base path, and the icon is loaded from that base plus "/" plus the
 * theme_img_name string. All items therefore share one file name, each in its own folder.
 */
package ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;
import com.bumptech.glide.Glide;

import helpers.AdapterHelper;

import java.util.ArrayList;

public class OverlayEffectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The constructor does not set this. It must be assigned before any tap, because onClick calls
     * it without a check.
     */
    public OverlayEffectListener listener;
    public ArrayList<String> items;

    public interface OverlayEffectListener {
        void onOverlaySelected(int i);
    }

    public class OverlayEffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;

        public OverlayEffectViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.dEffectIcon);
            this.icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time. For a row that is being removed it is
            // RecyclerView.NO_POSITION (-1), and the listener then receives -1.
            OverlayEffectAdapter.this.listener.onOverlaySelected(getAdapterPosition());
        }
    }

    public OverlayEffectAdapter(ArrayList<String> arrayList, Context context) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public OverlayEffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OverlayEffectViewHolder(AdapterHelper.inflate(viewGroup, R.layout.overly_effect_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        OverlayEffectViewHolder overlayEffectViewHolder = (OverlayEffectViewHolder) holder;
        // For example, item "effects/fx1" with theme_img_name "icon.png" loads
        // "effects/fx1/icon.png".
        StringBuilder sb = new StringBuilder();
        sb.append(this.items.get(i));
        sb.append("/");
        sb.append(this.context.getResources().getString(R.string.theme_img_name));
        Glide.with(this.context).load(sb.toString()).into(overlayEffectViewHolder.icon);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
