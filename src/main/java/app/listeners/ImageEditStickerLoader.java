package app.listeners;

import android.graphics.Bitmap;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import models.FilterItem;
import utils.FileUtils;
import ui.adapters.ThumbnailsAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds one FilterItem per filter where run() is called; only the adapter work is posted to the
 * UI thread, since it touches views.
 */
public class ImageEditStickerLoader implements Runnable {
    public final ImageEditActivity activity;

    public ImageEditStickerLoader(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<FilterItem> items = new ArrayList<>();
        File file = FileUtils.baseDir;

        // The order added here is the order of thumbnails in the adapter.
        ArrayList<o9.m_2> filters = new ArrayList<>();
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
        for (o9.m_2 filter : filters) {
            FilterItem item = new FilterItem();
            // A fresh adBuilder is made for each filter and its b set before a(sourceBitmap) is
            // called; no builder is reused between filters.
            n9.a_2 adBuilder = new n9.a_2(MyApplication.getInstance());
            adBuilder.b = filter;

            n9.e_2 pattern = adBuilder.a;
            pattern.d(new n9.c_2(pattern, filter));

            Bitmap result = adBuilder.a(activity.sourceBitmap);
            item.thumbnail = result;
            item.filter = filter;
            items.add(item);
        }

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
