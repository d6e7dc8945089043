/*
 * Static helpers shared by the screens. openActivity puts a GalleryIntentData into the intent
 * under one key for the next screen to read. loadAssetBitmap and loadImage decode bitmaps;
 * loadImage sizes against the export dimensions in MyApplication so that a large photo is not
 * decoded at full size. listAssets turns an asset folder into sorted paths that loadAssetBitmap
 * accepts directly, and getPaths turns a folder listing into the sorted list of effect folders.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.beldelix.weddingeffects.Util.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import models.GalleryIntentData;

/**
 * Opens screens with the "mIntentData" extra, loads bitmaps from the assets and from files, and
 * lists the bundled frames and stickers and the effect folders.
 */
public class ActivityNavigator {
    /**
     * Asset folders of the frame overlays and of the stickers. The first frame (index 0) stands
     * for "no frame".
     */
    private static final String FRAMES_FOLDER = "frames";
    private static final String STICKERS_FOLDER = "stickers";

    /**
     * Starts the screen cls with data under "mIntentData" (every caller passes withData true), and
     * finishes the current screen when finish is true.
     */
    public static void openActivity(Activity activity, Class<?> cls, boolean withData, GalleryIntentData data, boolean finish) {
        Intent intent = new Intent(activity, cls);
        if (withData) {
            intent.putExtra("mIntentData", data);
        }
        activity.startActivity(intent);
        // Finishing after startActivity takes the current screen off the back stack, so pressing
        // back on the new screen skips it.
        if (finish) {
            activity.finish();
        }
    }

    /**
     * Decodes an asset, for example "frames/f1.png". Returns null when it cannot be read.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes an image file, given as a path or a file:// URI, scaled down by powers of two while
     * it stays at least MyApplication.videoWidth x videoHeight. Every caller passes flag false.
     */
    public static Bitmap loadImage(String path, boolean flag) {
        if (path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size as long as halving again still leaves both sides at or above the
        // export size. For example, at 800x800 a 4000x3000 photo gives 2000x1500 at 2 and 1000x750
        // at 4; 750 is below 800, so the size stays at 2 and the photo decodes to 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= MyApplication.videoWidth
                && options.outHeight / (sampleSize * 2) >= MyApplication.videoHeight) {
            sampleSize *= 2;
        }
        // A fresh Options clears inJustDecodeBounds, so the second pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static String[] getFrames(Context context) {
        return listAssets(context, FRAMES_FOLDER);
    }

    public static String[] getStickers(Context context) {
        return listAssets(context, STICKERS_FOLDER);
    }

    /**
     * The asset paths of one folder, each name prefixed with the folder.
     */
    private static String[] listAssets(Context context, String folder) {
        try {
            String[] names = context.getAssets().list(folder);
            // Sorted by name, so the row order is the same from run to run.
            Arrays.sort(names);
            String[] paths = new String[names.length];
            for (int i = 0; i < names.length; i++) {
                // The folder prefix makes each entry a full asset path for loadAssetBitmap, for
                // example "stickers/s1.png".
                paths[i] = folder + "/" + names[i];
            }
            return paths;
        } catch (IOException e) {
            e.printStackTrace();
            // A folder that cannot be read yields an empty array, so the adapters show no rows
            // instead of failing.
            return new String[0];
        }
    }

    /**
     * The absolute paths of the effect folders among files, sorted; plain files are left out.
     */
    public static ArrayList<String> getPaths(File[] files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                paths.add(file.getAbsolutePath());
            }
        }
        // Sorted as plain strings, which puts uppercase names before lowercase ones when the
        // folders share a parent.
        Collections.sort(paths);
        return paths;
    }
}
