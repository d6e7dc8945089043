/*
 * Shows EffectItem thumbnails loaded by Glide, each with a download card. A tap on a card reaches
 * EffectMoreListener.onEffectSelected through EffectClickListener. The constructor takes no
 * listener, so the caller must assign the listener field before any card is tapped, or the tap
 * throws.
 */
package ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.beldelix.weddingeffects.R;
import com.bumptech.glide.Glide;

import helpers.AdapterHelper;

import models.EffectItem;

import java.util.ArrayList;

public class EffectMoreAdapter extends RecyclerView.Adapter {
    public Context context;
    public EffectMoreListener listener;
    public ArrayList<EffectItem> items;

    public interface EffectMoreListener {
        void onEffectSelected(int i);
    }

    public class EffectMoreViewHolder extends RecyclerView.ViewHolder {
        public CircularRevealCardView downloadCard;
        public ImageView thumb;

        public EffectMoreViewHolder(View view) {
            super(view);
            this.thumb = (ImageView) view.findViewById(R.id.dEffectThumb);
            this.downloadCard = (CircularRevealCardView) view.findViewById(R.id.dDownloadEffect);
        }
    }

    public EffectMoreAdapter(ArrayList<EffectItem> arrayList, Context context) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public EffectMoreViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EffectMoreViewHolder(AdapterHelper.inflate(viewGroup, R.layout.effect_more_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EffectMoreViewHolder effectMoreViewHolder = (EffectMoreViewHolder) holder;
        Glide.with(this.context).load(this.items.get(i).thumb).into(effectMoreViewHolder.thumb);
        // A new listener is made on every bind, so a recycled view reports the position it is
        // currently showing.
        effectMoreViewHolder.downloadCard.setOnClickListener(new EffectClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
