package app.listeners;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.StickerView.StickerView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import j9.AdConfig;
import j9.FileUtils;

import k6.r3_2;

import l7.bv;
import l7.g70;
import l7.j40;
import l7.jt;
import l7.od0;
import l7.rt;
import l7.zd0;

/**
 * Starts the export. It loads a native ad for the wait, writes the frame list file, and hands it
 * to createVideo.
 */
public class CreateVideoClickListener implements View.OnClickListener {
    public final MultiImageEditVideoActivity activity;

    public CreateVideoClickListener(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickerView stickerView = MultiImageEditVideoActivity.stickerView;
        // The sticker view is redrawn with editable set before prepareExport runs.
        stickerView.editable = true;
        stickerView.invalidate();
        this.activity.prepareExport();
        // This cancels the pending banner hide so it does not fire during export.
        MultiImageEditVideoActivity.handler.removeCallbacks(this.activity.hideBannerTask);

        // nativeTemplate must be set here, before the loader is built, because
        // NativeAdLoadedListener writes into it.
        activity.nativeAdContainer = FileUtils.inflateAdLayout(activity);
        activity.nativeTemplate = activity.nativeAdContainer.findViewById(R.id.my_template);

        // Build and load the native ad shown while the video is being created
        String nativeId = AdConfig.nativeId;
        g2.k_2.i(activity, "context cannot be null");
        k6.r_2 clientFactory = k6.t_2.f.b;
        j40 adapterCreator = new j40();
        k6.s_2 builderTask = new k6.l_2(clientFactory, activity, nativeId, adapterCreator);
        k6.k0_2 loaderBuilder = (k6.k0_2) builderTask.d(activity, false);
        NativeAdLoadedListener nativeAdListener = new NativeAdLoadedListener(activity);
        try {
            loaderBuilder.i1(new g70(nativeAdListener));
        } catch (RemoteException e) {
            zd0.h("Failed to add google native ad listener", e);
        }
        r3_2 parcel = r3_2.a;
        e6.e_2 adLoader;
        // If building fails, a fallback loader is used so the code below always has an adLoader.
        try {
            adLoader = new e6.e_2(activity, loaderBuilder.j(), parcel);
        } catch (RemoteException e) {
            zd0.e("Failed to build AdLoader.", e);
            k6.w2 fallbackLoader = new k6.w2();
            adLoader = new e6.e_2(activity, new k6.v2_2(fallbackLoader), parcel);
        }
        k6.f2_2 requestBuilder = new k6.f2_2();
        requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
        k6.g2_2 adRequest = new k6.g2_2(requestBuilder);
        rt.c(adLoader.b);
        loadAd:
        {
            // When both flag checks pass, the request goes to an executor and the direct load
            // below is skipped.
            if ((Boolean) bv.c.e()) {
                jt backgroundFlag = rt.Z7;
                if ((Boolean) k6.u_2.d.c.a(backgroundFlag)) {
                    od0.b.execute(new e6.u_2(adLoader, adRequest));
                    break loadAd;
                }
            }
            try {
                adLoader.c.q3(adLoader.a.a(adLoader.b, adRequest));
            } catch (RemoteException e) {
                zd0.e("Failed to load ad.", e);
            }
        }

        File[] listFiles = FileUtils.imageDir.listFiles();
        // Arrays.asList is backed by the array, so this sorts listFiles in place. Lines follow
        // File's natural path order.
        Collections.sort(Arrays.asList(listFiles));
        try {
            File file = FileUtils.outputDir;
            if (!file.exists()) {
                file.mkdir();
            }
            // cn1.txt is deleted and written again on every click, so it only lists the current
            // entries.
            File file2 = new File(file, "cn1.txt");
            if (file2.exists()) {
                file2.delete();
            }
            FileWriter fileWriter = new FileWriter(file2);
            int length = listFiles.length;
            int i = 0;
            // Each entry in imageDir becomes one line of the form file '<entry>/img%02d.jpg', with
            // two-digit numbering such as img01.jpg.
            while (i < length) {
                File file3 = listFiles[i];
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("file '");
                stringBuilder.append(file3.getAbsolutePath());
                stringBuilder.append("/img%02d.jpg'\n");
                fileWriter.append(stringBuilder.toString());
                Log.e("", "");
                i++;
            }
            fileWriter.flush();
            fileWriter.close();
            this.activity.createVideo(file2.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
