/*
 * Gathers the app's paths and small helpers in one place. The File constants are built once from
 * the external storage root and are not created on disk here, except baseDir, which saveFrame
 * creates with mkdirs before writing. The loading dialog is shown on the UI thread and dismissed
 * through dismissDialog when the work ends. The rest are one-step helpers: recursive delete,
 * capturing a view as a bitmap or PNG, resetting sticker borders, resetting the music and
 * formatting times.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.StickerView.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * The app's folders and files on external storage, the loading dialog, and small file, bitmap and
 * time helpers. Every path is free of spaces: the ffmpeg command strings are split on spaces.
 */
public class FileUtils {
    /**
     * The app folder. HomeActivity creates it with mkdir, so every folder below hangs from it.
     */
    public static final File appDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoVideoMaker");
    /**
     * The default music (R.raw._2), copied into the app folder by HomeActivity.
     */
    public static final String rawFileName = "default_music.mp3";
    /**
     * Built from rawFileName so that the copy and every reader agree on one path.
     */
    public static final File defaultMusicFile = new File(appDirectory, rawFileName);
    /**
     * The music chosen and trimmed in SelectMusicActivity (mp3, as the trim copies the codec).
     */
    public static final File trimmedAudioFile = new File(appDirectory, "trimmed_music.mp3");
    /**
     * The finished videos (My Creation).
     */
    public static final File videoOutputDir = new File(appDirectory, "MyCreation");
    /**
     * The effects: the bundled themes and the downloaded effects, one folder each, holding the
     * thumbnail and the frame folders <name>1 (square) and <name>2 (vertical).
     */
    public static final File themeDir = new File(appDirectory, "Effects");
    /**
     * Work folders: the ffmpeg concat list, the captured overlay frames, the video editor's
     * re-encoded source, and the multi-image editor's rendered frames.
     */
    public static final File outputDir = new File(appDirectory, "Output");
    /**
     * Temp holds the captured overlay (frame.png) and its Work subfolder; both sit inside the app
     * folder, so deleting appDirectory removes them too.
     */
    public static final File baseDir = new File(appDirectory, "Temp");
    public static final File workDir = new File(baseDir, "Work");
    public static final File projectDir = new File(appDirectory, "Project");
    public static final File imageDir = new File(appDirectory, "Images");

    /**
     * The bundled themes in the assets: <name>/thumb.jpg, <name>/<name>1/ and <name>/<name>2/.
     */
    public static final String[] themeNames = {"Gold", "Rose"};
    /**
     * Thumbnails of the multi-image editor's 3D transitions; 0 and 19 are the default effect.
     */
    public static final int[] effect3dImages = {
            R.drawable.effect3d_00, R.drawable.effect3d_01, R.drawable.effect3d_02, R.drawable.effect3d_03,
            R.drawable.effect3d_04, R.drawable.effect3d_05, R.drawable.effect3d_06, R.drawable.effect3d_07,
            R.drawable.effect3d_08, R.drawable.effect3d_09, R.drawable.effect3d_10, R.drawable.effect3d_11,
            R.drawable.effect3d_12, R.drawable.effect3d_13, R.drawable.effect3d_14, R.drawable.effect3d_15,
            R.drawable.effect3d_16, R.drawable.effect3d_17, R.drawable.effect3d_18, R.drawable.effect3d_19};

    /**
     * Shows and returns a loading dialog that cannot be cancelled: a progress wheel, the text
     * R.id.dDilaogText, the hidden progress count R.id.dDiloagCount and the hidden native-ad slot
     * R.id.my_template. The caller dismisses it.
     */
    public static Dialog showLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.WideDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        // Shown before it is returned, so the caller only keeps the handle to dismiss it later.
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses the dialog if it is showing. It may be called off the UI thread: Dialog.dismiss
     * posts itself to the dialog's thread.
     */
    public static void dismissDialog(Dialog dialog) {
        // The null and isShowing checks make repeated calls harmless, for example when both a
        // success path and a failure path dismiss.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteRecursive(File file) {
        // listFiles returns null for a plain file or an unreadable folder, so the recursion stops
        // there and only delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first, because File.delete removes a folder only once it is empty.
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Draws the view, at its current size, into a new ARGB bitmap.
     */
    public static Bitmap getBitmapFromView(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing through a Canvas bound to the new bitmap keeps the view's transparent parts
        // transparent in the result.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the view (the frame and stickers laid over the video) as a PNG with alpha in the temp
     * folder and returns its absolute path, or null when it cannot be written.
     */
    public static String saveFrame(FrameLayout view, Activity activity) {
        Bitmap bitmap = getBitmapFromView(view);
        // mkdirs creates Temp and any missing parent, so saving works even before the other
        // folders exist.
        baseDir.mkdirs();
        // The name is fixed, so each call overwrites the previous capture.
        File file = new File(baseDir, "frame.png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG keeps the alpha channel; the quality value 100 is ignored for PNG, which is
            // lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Readies an editor's sticker view for editing: sticker borders shown. The exports hide them
     * before capturing.
     */
    public static void setStickerView(StickerView stickerView) {
        stickerView.hideBorders = false;
    }

    /**
     * Clears the last project's music when an editor opens and after an export, so the next
     * project starts with the default music.
     */
    public static void clearState() {
        // delete does nothing when the file is absent, so calling this again has no further
        // effect.
        trimmedAudioFile.delete();
    }

    /**
     * Seconds as "hh:mm:ss", for example 83 gives "00:01:23".
     */
    public static String formatTime(int seconds) {
        // Hours are not wrapped, so 90000 seconds gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * Milliseconds as "mm:ss", for example 83000 gives "01:23".
     */
    public static String formatDuration(int millis) {
        // Integer division drops the leftover milliseconds, so 83999 still gives "01:23". Minutes
        // are not wrapped at an hour, so 3600000 gives "60:00".
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
