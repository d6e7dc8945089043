/*
 * Lists the bitmaps in MyApplication.selectedImages in their current order, each with a 1-based
 * number and an edit button that opens ImageEditActivity for that index. The adapter keeps no list
 * of its own. Both the count and the content are read from the shared static list on every call,
 * so whoever changes that list must notify this adapter.
 */
package ui.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;

import helpers.AdapterHelper;

import utils.ItemMoveCallback;

import java.util.Objects;

public class ArrangeImagesAdapter extends RecyclerView.Adapter implements ItemMoveCallback.Listener {
    /**
     * Serves as Glide's lifecycle owner and as the screen that starts the edit activity.
     */
    public Activity activity;

    public class ArrangeImagesViewHolder extends RecyclerView.ViewHolder {
        public ImageView editButton;
        public ImageView image;
        public View rootView;
        public TextView numberText;

        public ArrangeImagesViewHolder(View view) {
            super(view);
            this.rootView = this.itemView;
            this.numberText = (TextView) view.findViewById(R.id.dImageNumber);
            this.image = (ImageView) view.findViewById(R.id.dImageIcon);
            this.editButton = (ImageView) view.findViewById(R.id.dEditImage);
        }
    }

    public ArrangeImagesAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ArrangeImagesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ArrangeImagesViewHolder(AdapterHelper.inflate(viewGroup, R.layout.arrange_images_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ArrangeImagesViewHolder arrangeImagesViewHolder = (ArrangeImagesViewHolder) holder;
        Activity currentActivity = this.activity;
        // Fails fast with this message instead of passing a null activity to Glide.with.
        Objects.requireNonNull(currentActivity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.with(currentActivity);
        Bitmap bitmap = MyApplication.selectedImages.get(i);
        RequestBuilder<Drawable> request = requestManager.load(bitmap);
        // Both the disk cache and the memory cache are off, so each bind shows the bitmap
        // currently at this index rather than a cached result from an earlier bind.
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.NONE;
        request.apply(RequestOptions.diskCacheStrategyOf(cacheStrategy)).diskCacheStrategy(cacheStrategy).skipMemoryCache(true).into(arrangeImagesViewHolder.image);
        // Positions start at 0 and labels start at 1, so index 0 shows "1" and index 4 shows "5".
        arrangeImagesViewHolder.numberText.setText(String.valueOf(i + 1));
        // The index is captured at bind time, so after a reorder the rows must be rebound or the
        // edit button opens the old index.
        arrangeImagesViewHolder.editButton.setOnClickListener(new ImageEditClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        return MyApplication.selectedImages.size();
    }
}
