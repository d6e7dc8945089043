/*
 * Test-side device. setUp points Robolectric's external storage at the app folder's parent,
 * registers MediaProvider under the "media" authority and answers media-player durations from
 * ffprobe. Test files are made with Bitmap (photo) or ffmpeg (ffmpegMedia). register records their
 * duration, width and height with ShadowMediaMetadataRetriever, so the app's retriever reads real
 * values. run executes a host process and throws with its output on a non-zero exit; await drives
 * the main looper until a condition holds.
 */
package com.beldelix.weddingeffects;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the tests, and only that: a MediaStore provider over a folder of real media
 * files, media facts read from the files with ffprobe, storage permissions granted as a user would,
 * and media made with Bitmap and ffmpeg.
 */
public final class Device {
    /** The folder the provider lists; files in sub-folders get the sub-folder as their bucket. */
    public static File media;

    private Device() {
    }

    /** Registers the provider and the media facts; grants storage unless {@code grant} is false. */
    public static void setUp(boolean grant) {
        // A theme extractor that an earlier test's home screen started ends before this test begins.
        while (extracting()) java.util.concurrent.locks.LockSupport.parkNanos(20_000_000);
        Application app = RuntimeEnvironment.getApplication();
        // media is reassigned on every call, so MediaProvider lists the current application's
        // cache folder.
        media = new File(app.getCacheDir(), "media");
        media.mkdirs();
        // One external storage for the whole run, as on a device: the app's folders are fixed once.
        ShadowEnvironment.setExternalStorageDirectory(utils.FileUtils.appDirectory.getParentFile().toPath());
        // The parent folder is created so the storage root exists before the app writes to it.
        utils.FileUtils.appDirectory.getParentFile().mkdirs();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The second MediaInfo argument is the preparation delay, here 0; every source's length
        // comes from durationMs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs(source.toString()), 0));
        if (grant) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** True while a home screen's theme extractor thread runs. */
    public static boolean extracting() {
        // Scans every live thread's stack for a ThemeAssetExtractor frame, so the extractor is
        // seen however it was started.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> java.util.Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(app.listeners.ThemeAssetExtractor.class.getName())));
    }

    /** A JPEG photo of one colour in {@code folder}. */
    public static File photo(String folder, String name, int color, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // drawColor fills the whole bitmap, so the JPEG is w by h pixels of one colour.
        new Canvas(bitmap).drawColor(color);
        File file = new File(new File(media, folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A video (test pattern) or audio (sine) file made by ffmpeg, with its facts registered. */
    public static File ffmpegMedia(String folder, String name, int seconds) throws Exception {
        File file = new File(new File(media, folder), name);
        file.getParentFile().mkdirs();
        // Names ending .mp3 get a 440 Hz sine tone; anything else gets a 320x240 pattern at 10
        // frames per second; both last the given seconds.
        String input = name.endsWith(".mp3") ? "sine=frequency=440:duration=" + seconds : "testsrc=size=320x240:rate=10:duration=" + seconds;
        // -y overwrites an existing file, and loglevel error keeps output to errors, which run
        // puts into its exception.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", input, file.getPath());
        register(file.getPath());
        return file;
    }

    /** Registers what MediaMetadataRetriever answers for a file, read from the file itself. */
    public static void register(String path) throws Exception {
        // Each output line is key=value, e.g. duration=1.000000, width=320, height=240.
        String[] facts = run("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=width,height",
                "-of", "default=noprint_wrappers=1", path).split("\n");
        for (String fact : facts) {
            String[] kv = fact.trim().split("=");
            // Lines without exactly one '=' and N/A values are skipped, so only values that are
            // known get registered.
            if (kv.length != 2 || kv[1].equals("N/A")) continue;
            if (kv[0].equals("duration")) {
                // Seconds become whole milliseconds: 1.000000 gives "1000" and 2.5 gives "2500";
                // the cast truncates any fraction.
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf((long) (Double.parseDouble(kv[1]) * 1000)));
            } else if (kv[0].equals("width")) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, kv[1]);
            } else if (kv[0].equals("height")) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, kv[1]);
            }
        }
    }

    /** ffprobe's answer for one entry of a file, e.g. "stream=width,height" or "format=duration". */
    public static String probe(File file, String entries) throws Exception {
        // nokey=1 prints values only, so "format=duration" gives e.g. 1.000000, and
        // "stream=width,height" gives the two numbers on separate lines.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).trim();
    }

    static int durationMs(String source) {
        try {
            // Keeps the part that starts with '/' and ends at a media extension, with no comma,
            // brace or bracket inside. Example: "{uri=/x/clip.mp4, h}" gives "/x/clip.mp4".
            String path = source.replaceAll("^.*?(/[^,}\\]]*\\.(mp3|mp4|m4a|aac|wav)).*$", "$1");
            return (int) (Double.parseDouble(probe(new File(path), "format=duration")) * 1000);
        } catch (Exception e) {
            // Any failure (no path found, ffprobe failing or not a number) gives a 10 s length.
            return 10000;
        }
    }

    static String run(String... cmd) throws Exception {
        // Stderr is merged into stdout so error text reaches the exception; the output is read in
        // full before waitFor, so a full pipe cannot stall the process.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + ": " + out);
        return out;
    }

    /** Runs the main looper until {@code done} holds, or fails after {@code ms}. */
    public static void await(java.util.function.BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // If done already holds, the looper is never run, so await(() -> true, 0) returns at once.
        // Otherwise each pass runs the due main-looper tasks and sleeps 20 ms so other threads can
        // post.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** MediaStore over {@link #media}: images, video and audio rows with the columns the app reads. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
            String[] columns = {"_id", "_data", "bucket_display_name", "_display_name", "title", "datetaken", "date_added", "duration", "mime_type"};
            // A caller's projection is used as given; adding to a row by column name skips columns
            // that projection lacks.
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns);
            File[] folders = media == null ? null : media.listFiles(File::isDirectory);
            long id = 1;
            // Only sub-folders are scanned, so files directly in media never become rows. Names
            // are sorted so ids, counted from 1 across folders, are stable for one query.
            for (File folder : folders == null ? new File[0] : folders) {
                File[] files = folder.listFiles();
                java.util.Arrays.sort(files);
                for (File f : files) {
                    String n = f.getName().toLowerCase();
                    boolean match = kind.equals("images") ? n.endsWith(".jpg") || n.endsWith(".png")
                            : kind.equals("video") ? n.endsWith(".mp4") : kind.equals("audio") && n.endsWith(".mp3");
                    if (!match) continue;
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    // datetaken is in milliseconds and date_added in seconds; duration is probed
                    // per row and 0 for images; mime_type holds the kind segment.
                    row.add("_id", id++).add("_data", f.getPath()).add("bucket_display_name", folder.getName())
                            .add("_display_name", f.getName()).add("title", f.getName()).add("datetaken", f.lastModified())
                            .add("date_added", f.lastModified() / 1000).add("duration", kind.equals("images") ? 0 : durationMs(f.getPath()))
                            .add("mime_type", kind);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /** A new image row (MediaStore.Images.Media.insertImage): its file goes into media/Pictures. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only a unique name and its folder are made here; the caller writes the file through
            // openFile.
            File file = new File(new File(media, "Pictures"), System.nanoTime() + ".jpg");
            file.getParentFile().mkdirs();
            inserted.add(file);
            // The Uri's last segment is the file's index in inserted, which openFile parses back.
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size() - 1));
        }

        @Override
        public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Only Uris returned by insert resolve here; any other segment fails in parseInt or
            // get.
            File file = inserted.get(Integer.parseInt(uri.getLastPathSegment()));
            return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.parseMode(mode));
        }

        /**
         * Held per provider instance, so indexes start again from 0 for each registered provider.
         */
        private final java.util.List<File> inserted = new java.util.ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
