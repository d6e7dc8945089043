/*
 * Builds the gallery's folder list from the media store and then sets up the gallery screen. run()
 * scans every image row, newest first, finding or creating its folder entry in the shared static
 * bucketList. It closes the cursor and then posts the UI work. The folder list, the photo grid for
 * the first folder, the choice between content and empty message, and dismissal of the loading
 * dialog all run together.
 */
package app.listeners;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectImageActivity;

import java.util.ArrayList;

import helpers.AdapterHelper;
import models.ImageBucket;
import models.ImageEntry;
import utils.FileUtils;

/**
 * Reads every MediaStore image and groups them by folder into the static
 * SelectImageActivity.bucketList, then builds the adapters on the UI thread.
 */
public class ImageQueryTask implements Runnable {

    private final SelectImageActivity activity;

    public ImageQueryTask(SelectImageActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        // Only the file path and folder name are read; sorting by date taken descending puts each
        // folder's newest image first and orders folders by their newest image.
        Cursor query = activity.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, "datetaken DESC");
        int pathColumn = query.getColumnIndexOrThrow("_data");
        int bucketColumn = query.getColumnIndexOrThrow("bucket_display_name");
        int bucketIndex = 0;
        // Group every image under the bucket (folder) it belongs to
        while (query.moveToNext()) {
            try {
                // Images with no folder name are grouped under the name "0".
                String bucketName = query.getString(bucketColumn) == null ? "0" : query.getString(bucketColumn);
                String imagePath = query.getString(pathColumn);
                int index = 0;
                // Linear scan by name: a match sets bucketExists and remembers its index in
                // bucketIndex, while a miss on every bucket leaves bucketExists false.
                while (true) {
                    if (index >= SelectImageActivity.bucketList.size()) {
                        break;
                    } else if (SelectImageActivity.bucketList.get(index).name.equals(bucketName)) {
                        activity.bucketExists = true;
                        bucketIndex = index;
                        break;
                    } else {
                        activity.bucketExists = false;
                        index++;
                    }
                }
                if (activity.bucketExists) {
                    // The bucket's image list is replaced by a new list holding the old entries
                    // plus this one, so images keep cursor order.
                    ArrayList<ImageEntry> entries = new ArrayList<>();
                    ImageEntry imageEntry = new ImageEntry();
                    imageEntry.path = imagePath;
                    imageEntry.selectedCount = 0;
                    entries.addAll(SelectImageActivity.bucketList.get(bucketIndex).images);
                    entries.add(imageEntry);
                    SelectImageActivity.bucketList.get(bucketIndex).images = entries;
                } else {
                    ArrayList<ImageEntry> newEntries = new ArrayList<>();
                    ImageEntry newEntry = new ImageEntry();
                    newEntry.path = imagePath;
                    newEntry.selectedCount = 0;
                    newEntries.add(newEntry);
                    // A new bucket is appended, so folders appear in the order their first image
                    // was met.
                    ImageBucket imageBucket = new ImageBucket();
                    imageBucket.name = bucketName;
                    imageBucket.images = newEntries;
                    SelectImageActivity.bucketList.add(imageBucket);
                }
            } catch (Exception e) {
                // A failing row is logged and skipped; later rows are still read.
                e.printStackTrace();
            }
        }
        query.close();
        // Views may only be touched on the main thread, so adapter and visibility changes are
        // posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.folderAdapter = activity.new FolderAdapter();
                AdapterHelper.setupRecycler(0, false, activity.folderRecycler);
                activity.titleText.setText("Gallery");
                activity.folderRecycler.setAdapter(activity.folderAdapter);
                // Position 0 opens the grid on the first folder found.
                activity.photoAdapter = activity.new PhotoAdapter(0);
                activity.photosRecycler.setAdapter(activity.photoAdapter);
                // An empty result hides the content layout and shows the no-images text instead.
                if (SelectImageActivity.bucketList.size() > 0) {
                    activity.loadLayout.setVisibility(View.VISIBLE);
                    activity.noImagesText.setVisibility(View.GONE);
                } else {
                    activity.loadLayout.setVisibility(View.GONE);
                    activity.noImagesText.setVisibility(View.VISIBLE);
                }
                FileUtils.dismissDialog(activity.loadingDialog);
            }
        });
    }
}
