package ui.adapters;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import helpers.AdapterHelper;

import models.FilterItem;

import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

public class ThumbnailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every instance shares it. Holds the position whose filter was applied last, so
     * clicking that thumbnail again does nothing until another one is picked; a new adapter starts
     * with none.
     */
    public static int selectedPosition = -1;
    public ArrayList<FilterItem> items;
    public ThumbnailListener listener;

    public static class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumb;

        public ThumbnailViewHolder(View view) {
            super(view);
            this.thumb = (AppCompatImageView) view.findViewById(R.id.Img_filterThumb);
        }
    }

    public interface ThumbnailListener {
    }

    public ThumbnailsAdapter(ArrayList<FilterItem> arrayList, ThumbnailListener thumbnailListener) {
        this.items = arrayList;
        this.listener = thumbnailListener;
        selectedPosition = -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.v("THUMBNAILS_ADAPTER", "On Create View Holder Called");
        return new ThumbnailViewHolder(AdapterHelper.inflate(viewGroup, R.layout.filter_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItem item = this.items.get(position);
        Log.v("THUMBNAILS_ADAPTER", "On Bind View Called");
        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
        thumbnailViewHolder.thumb.setImageBitmap(item.thumbnail);
        thumbnailViewHolder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Start fully transparent so the fade below begins from 0.
        View thumbView = initNineOldAnim(thumbnailViewHolder.thumb);
        // Fade the thumbnail in, reusing the animator cached for this view
        com.nineoldandroids.view.ViewPropertyAnimator.animate(thumbView).alpha(1.0f).setDuration(250L).start();
        thumbnailViewHolder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ThumbnailsAdapter.selectedPosition != position) {
                    // Apply the item's filter to the current image and show the result
                    ThumbnailListener thumbnailListener = ThumbnailsAdapter.this.listener;
                    GPUImageFilter filter = item.filter;
                    // The listener must be an ImageEditActivity; any other type throws
                    // ClassCastException.
                    ImageEditActivity activity = (ImageEditActivity) thumbnailListener;
                    Objects.requireNonNull(activity);
                    GPUImage processor = new GPUImage(activity);
                    processor.filter = filter;
                    GPUImageRenderer renderer = processor.renderer;
                    renderer.runOnDraw(new GPUImageRenderer.SetFilterTask(renderer, filter));
                    // Filters the image at the activity's imageIndex, not at this thumbnail's
                    // position.
                    Bitmap bitmap = processor.currentBitmap = MyApplication.selectedImages.get(activity.imageIndex);
                    renderer.setImageBitmap(bitmap, false);
                    activity.editImageView.setImageBitmap(processor.getBitmapWithFilterApplied(bitmap));
                    // Updated only after the preview is set, so a failure above leaves the old
                    // selection.
                    ThumbnailsAdapter.selectedPosition = position;
                }
            }
        });
    }

    private View initNineOldAnim(View view) {
        // ViewHelper uses AnimatorProxy only where needed; otherwise alpha is set on the view
        // directly.
        com.nineoldandroids.view.ViewHelper.setAlpha(view, 0.0f);
        return view;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
