/*
 * Builds the filter thumbnails for ImageEditActivity. run() creates 35 GPUImage filters in a fixed
 * order and renders activity.sourceBitmap through each one with its own GPUImage processor. Each
 * result is paired with its filter in a FilterItem. The finished list goes to a new
 * ThumbnailsAdapter on the UI thread, which also dismisses the activity's loading dialog.
 * activity.sourceBitmap must be set before run() is called.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import models.FilterItem;
import utils.FileUtils;
import ui.adapters.ThumbnailsAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds one FilterItem per filter where run() is called; only the adapter work is posted to the
 * UI thread, since it touches views.
 */
public class FilterThumbnailLoader implements Runnable {
    /**
     * Supplies the source bitmap, the RecyclerView, the loading dialog and the UI thread that the
     * final step runs on.
     */
    public final ImageEditActivity activity;

    public FilterThumbnailLoader(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<FilterItem> items = new ArrayList<>();
        File file = FileUtils.baseDir;

        // The order added here is the order of thumbnails in the adapter.
        ArrayList<GPUImageFilter> filters = new ArrayList<>();
        filters.add(new o9.g0_2());
        filters.add(new o9.x_2());
        filters.add(new o9.y_2());
        filters.add(new o9.a0_2());
        filters.add(new o9.b0_2());
        filters.add(new o9.e0_2());
        filters.add(new o9.f0_2());
        filters.add(new o9.v_2());
        filters.add(new o9.i0_2());
        filters.add(new o9.b_2());
        filters.add(new o9.r0_2());
        filters.add(new o9.d_2());
        filters.add(new o9.e_2());
        filters.add(new o9.h_2());
        filters.add(new o9.i_2());
        filters.add(new o9.z_2());
        filters.add(new o9.c0_2());
        filters.add(new o9.d0_2());
        filters.add(new o9.h0_2());
        filters.add(new o9.j0_2());
        filters.add(new o9.k0_2());
        filters.add(new o9.l0_2());
        filters.add(new o9.m0_2());
        filters.add(new o9.n0_2());
        filters.add(new o9.w_2());
        filters.add(new o9.o0_2());
        filters.add(new o9.q0_2());
        filters.add(new o9.s0_2());
        filters.add(new o9.t0_2());
        filters.add(new o9.f_2());
        filters.add(new o9.g_2());
        filters.add(new o9.j_2());
        filters.add(new o9.k_2());
        filters.add(new o9.r_2());
        filters.add(new o9.u_2());

        // Renders a filtered preview of the source image for every filter
        for (GPUImageFilter filter : filters) {
            FilterItem item = new FilterItem();
            // A fresh processor is made for each filter and its filter set before the source
            // bitmap is filtered; no processor is reused between filters.
            GPUImage processor = new GPUImage(MyApplication.getInstance());
            // The filter is set on the processor and also queued on its renderer through
            // runOnDraw, so the renderer uses it on its next draw as well.
            processor.filter = filter;

            GPUImageRenderer renderer = processor.renderer;
            renderer.runOnDraw(new GPUImageRenderer.SetFilterTask(renderer, filter));

            // The result is a new bitmap; activity.sourceBitmap is never reassigned here, so every
            // filter starts from the same source.
            Bitmap result = processor.getBitmapWithFilterApplied(activity.sourceBitmap);
            item.thumbnail = result;
            // The filter object travels with its thumbnail, so the adapter holds the exact
            // instance that produced each preview.
            item.filter = filter;
            items.add(item);
        }

        // Only the adapter step runs on the UI thread; by then items is complete and no longer
        // touched by this thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is replaced rather than updated, so each run() discards any earlier
                // thumbnails.
                ThumbnailsAdapter adapter = new ThumbnailsAdapter(items, activity);
                activity.filterRecycle.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }
}
