/*
 * Shows a list of ApiItem rows, each with a scrolling title and a Glide-loaded icon inside a
 * clickable card. The adapter keeps a reference to the list it is given rather than a copy, so
 * changes to that list appear only after the caller notifies the adapter. Each bind attaches a new
 * LinkClickListener that carries the row's position, and that listener opens the row's link with a
 * view intent.
 */
package ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.beldelix.weddingeffects.R;
import com.bumptech.glide.Glide;

import helpers.AdapterHelper;

import models.ApiItem;

import java.util.ArrayList;

/**
 * Rows come from items, but clicks read MyApplication.serviceItems by the same index, so both lists
 * must share order.
 */
public class ApiAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<ApiItem> items;
    public ApiItemListener listener;

    public interface ApiItemListener {
    }

    public class ApiViewHolder extends RecyclerView.ViewHolder {
        public CircularRevealCardView card;
        public ImageView icon;
        public TextView title;

        public ApiViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(com.applovin.sdk.R.id.icon);
            this.title = (TextView) view.findViewById(R.id.primary);
            this.card = (CircularRevealCardView) view.findViewById(R.id.cardClick);
        }
    }

    public ApiAdapter(Context context, ArrayList<ApiItem> arrayList, ApiItemListener apiItemListener) {
        this.items = arrayList;
        this.context = context;
        this.listener = apiItemListener;
    }

    @Override
    public ApiViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ApiViewHolder(AdapterHelper.inflate(viewGroup, R.layout.api_adapter, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ApiViewHolder apiViewHolder = (ApiViewHolder) holder;
        apiViewHolder.title.setText(this.items.get(i).title);
        // A TextView scrolls marquee-ellipsized text only while selected, so without this a long
        // title would stay cut off.
        apiViewHolder.title.setSelected(true);
        Glide.with(this.context).load(this.items.get(i).icon).into(apiViewHolder.icon);
        // The position is captured at bind time, so a row that moves without being rebound opens
        // the link for its old index.
        apiViewHolder.card.setOnClickListener(new LinkClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
