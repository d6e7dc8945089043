/*
 * Builds the video gallery's folder list from the MediaStore video table. Rows come newest first
 * and are grouped by bucket name into the shared static ActVideoGallary.folderList. Each row
 * becomes an ImageEntry with selectedCount 0. After the cursor is read, the gallery's folder and
 * photo adapters are created and attached on the UI thread and its loading dialog is dismissed.
 * This runnable reads the cursor itself, so it is meant to run off the UI thread. Only the last
 * block touches views.
 */
package app.listeners;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.beldelix.weddingeffects.Activity.ActVideoGallary;

import models.ImageBucket;
import models.ImageEntry;

import utils.FileUtils;

import java.util.ArrayList;

public class LoadVideosRunnable implements Runnable {
    public final ActVideoGallary gallery;

    public LoadVideosRunnable(ActVideoGallary gallary) {
        this.gallery = gallary;
    }

    @Override
    public void run() {
        Context applicationContext = this.gallery.getApplicationContext();
        Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = applicationContext.getContentResolver();
        String[] projection = new String[2];
        projection[0] = "_data";
        projection[1] = "bucket_display_name";
        // Sorting by datetaken DESC puts the newest videos first within each bucket, and makes
        // buckets appear in the order of their newest video.
        Cursor cursor = contentResolver.query(videoUri, projection, null, null, "datetaken DESC");
        int dataColumn = cursor.getColumnIndexOrThrow("_data");
        int bucketColumn = cursor.getColumnIndexOrThrow("bucket_display_name");
        // bucketIndex is set only on a match. It is read only when isGalleryLoaded is true.
        int bucketIndex = 0;
        while (cursor.moveToNext()) {
            try {
                // A row with no bucket name is grouped under the name "0".
                String bucketName = cursor.getString(bucketColumn) == null ? "0" : cursor.getString(bucketColumn);
                String path = cursor.getString(dataColumn);
                // isGalleryLoaded works as the found flag. It is set false on each mismatch and
                // true on the first match, which ends the search. When folderList is empty, the
                // loop body never runs and the flag keeps its earlier value.
                for (int j = 0; j < ActVideoGallary.folderList.size(); j++) {
                    if (ActVideoGallary.folderList.get(j).name.equals(bucketName)) {
                        this.gallery.isGalleryLoaded = true;
                        bucketIndex = j;
                        break;
                    }
                    this.gallery.isGalleryLoaded = false;
                }
                if (this.gallery.isGalleryLoaded) {
                    // A new list is built from the bucket's current images plus this video, and
                    // then replaces the old list. For example, a bucket holding 2 videos gets a
                    // 3-entry list, with the new one last.
                    ArrayList<ImageEntry> images = new ArrayList<>();
                    ImageEntry imageEntry = new ImageEntry();
                    imageEntry.path = path;
                    imageEntry.selectedCount = 0;
                    images.addAll(ActVideoGallary.folderList.get(bucketIndex).images);
                    images.add(imageEntry);
                    ActVideoGallary.folderList.get(bucketIndex).images = images;
                } else {
                    ArrayList<ImageEntry> images = new ArrayList<>();
                    ImageEntry imageEntry = new ImageEntry();
                    imageEntry.path = path;
                    imageEntry.selectedCount = 0;
                    images.add(imageEntry);
                    ImageBucket imageBucket = new ImageBucket();
                    imageBucket.name = bucketName;
                    imageBucket.images = images;
                    ActVideoGallary.folderList.add(imageBucket);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        // Adapter and view work is posted to the UI thread, and only after every row has been
        // grouped, so the adapters see the full folder list.
        this.gallery.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gallery.folderAdapter = gallery.new FolderAdapter();
                helpers.AdapterHelper.setupRecycler(0, false, LoadVideosRunnable.this.gallery.folderRecycler);
                LoadVideosRunnable.this.gallery.titleView.setText("Video Gallery");
                LoadVideosRunnable.this.gallery.folderRecycler.setAdapter(LoadVideosRunnable.this.gallery.folderAdapter);
                LoadVideosRunnable.this.gallery.photoAdapter = gallery.new PhotoAdapter(0);
                LoadVideosRunnable.this.gallery.photosRecycler.setAdapter(LoadVideosRunnable.this.gallery.photoAdapter);
                FileUtils.dismissDialog(LoadVideosRunnable.this.gallery.loadingDialog);
            }
        });
    }
}
