/*
 * Walks FileUtils.themeNames in order. For each theme it writes the asset thumb.jpg as a JPEG into
 * the theme's folder under themeDir, lists the asset folders theme/theme1 and theme/theme2 into
 * the activity's pendingItems and pendingPaths, then re-encodes each listed image as a numbered
 * PNG in the matching storage folder. Both lists on the activity are replaced at the start of each
 * theme, so after run they hold only the last theme's paths. An I/O error on one file is printed
 * and the loop continues.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.beldelix.weddingeffects.Activity.HomeActivity;
import com.beldelix.weddingeffects.R;

import utils.ActivityNavigator;
import utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

// Copies every theme's thumbnail and both frame layouts from the assets to storage
public class ThemeAssetExtractor implements Runnable {
    public final HomeActivity activity;

    public ThemeAssetExtractor(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int f = 0; f < FileUtils.themeNames.length; f++) {
            // Fresh lists per theme keep one theme's asset paths out of the next theme's write
            // loops.
            activity.pendingItems = new ArrayList<>();
            activity.pendingPaths = new ArrayList<>();
            String theme = FileUtils.themeNames[f];
            Bitmap bitmap = ActivityNavigator.loadAssetBitmap(activity, theme + "/thumb.jpg");
            File themesDir = FileUtils.themeDir;
            if (!themesDir.exists()) {
                themesDir.mkdirs();
            }
            File themeFolder = new File(themesDir, theme);
            if (!themeFolder.exists()) {
                themeFolder.mkdirs();
            }
            // The thumbnail's file name comes from the theme_img_name string resource.
            File getLayoutThumb = new File(themeFolder, activity.getResources().getString(R.string.theme_img_name));
            FileOutputStream outStream = null;
    
            try {
                // An existing file is deleted first so the new JPEG replaces it; quality 100 is
                // the highest JPEG setting.
                if (getLayoutThumb.exists()) {
                    getLayoutThumb.delete();
                }
                outStream = new FileOutputStream(getLayoutThumb);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();
    
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // list returns names relative to the folder, so each is joined back to
                // theme/theme1 to give loadAssetBitmap a full asset path.
                String[] firstLayoutFolderFileList = activity.getAssets().list(theme + "/" + theme + "1");
                for (String str : firstLayoutFolderFileList) {
                    String path =  theme + "/" + theme + "1" + File.separator + str;
                    System.out.println("SB1== " + path);
                    activity.pendingItems.add(path);
                }
                String[] secondLayoutFolderFileList  = activity.getAssets().list(theme + "/" + theme + "2");
                for (String str2 : secondLayoutFolderFileList) {
                    String path =  theme + "/" + theme + "2" + File.separator + str2;
                    System.out.println("SB2== " + path);
                    activity.pendingPaths.add(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Files are numbered by their position in the list, not by asset name: for theme t the
            // third listed asset becomes t_002.png.
            for (int len = 0; len < activity.pendingItems.size(); len++) {
                Bitmap bitmapFrame = ActivityNavigator.loadAssetBitmap(activity, activity.pendingItems.get(len));
                File layoutsDir = FileUtils.themeDir;
                if (!layoutsDir.exists()) {
                    layoutsDir.mkdirs();
                }
                File firstLayoutDir = new File(layoutsDir, theme + "/" + theme + "1");
                if (!firstLayoutDir.exists()) {
                    firstLayoutDir.mkdirs();
                }
                File getFirstLayoutPngPath = new File(firstLayoutDir, String.format(theme + "_%03d.png", len));
                try {
                    if (getFirstLayoutPngPath.exists()) {
                        getFirstLayoutPngPath.delete();
                    }
                    outStream = new FileOutputStream(getFirstLayoutPngPath);
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bitmapFrame.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }

            // The second layout repeats the same steps into theme/theme2, with numbering starting
            // again at 000.
            for (int len = 0; len < activity.pendingPaths.size(); len++) {
                Bitmap bitmapFrame = ActivityNavigator.loadAssetBitmap(activity, activity.pendingPaths.get(len));
                File layoutsDir = FileUtils.themeDir;
                if (!layoutsDir.exists()) {
                    layoutsDir.mkdirs();
                }
                File secondLayoutDir = new File(layoutsDir, theme + "/" + theme + "2");
                if (!secondLayoutDir.exists()) {
                    secondLayoutDir.mkdirs();
                }
                File getSecondLayoutPngPath = new File(secondLayoutDir, String.format(theme + "_%03d.png", len));
                try {
                    if (getSecondLayoutPngPath.exists()) {
                        getSecondLayoutPngPath.delete();
                    }
                    outStream = new FileOutputStream(getSecondLayoutPngPath);
                    bitmapFrame.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.close();
                } catch (FileNotFoundException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
