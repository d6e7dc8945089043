/*
 * Plays a looping preview of one theme. onResume lists the entries of FileUtils.themeDir into a
 * horizontal effect strip, and on the first resume startSlideshow reads the sorted images of entry
 * currentFolderIndex. showSlide then cycles those images on overlayImage through the static
 * handler while a looping MediaPlayer plays. Frame and sticker strips are RecyclerViews whose taps
 * go to listener classes that receive this activity and work on its public fields. showSlide,
 * togglePlayPause and onPause share isPlaying, imageIndex, lastIndex and slideRunnable. A banner
 * ad is built once the ad container is laid out, and is paused, resumed and destroyed with the
 * activity.
 */
package com.beldelix.weddingeffects.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.StickerView.StickerView;
import com.beldelix.weddingeffects.Util.MyApplication;
import com.beldelix.weddingeffects.nativetempltegoogle.TemplateView;

import app.listeners.EffectPickerClickListener;
import app.listeners.SingleImageFrameSelectListener;
import app.listeners.ImageIndexSelectListener;
import app.listeners.SingleImagePlayPauseListener;
import app.listeners.SingleImageAdBannerHider;
import app.listeners.SingleImagePreviewTapListener;
import app.listeners.SingleImageBackPressListener;
import app.listeners.SingleImageEffectListener;
import app.listeners.SingleImageFilterListener;
import app.listeners.SingleImageMusicListener;
import app.listeners.SingleImageSaveClickListener;
import app.listeners.SingleImageTextListener;
import app.listeners.SingleImageTransitionListener;
import app.listeners.StickerSelectListener;

import ad.lifecycle.AdViewRequest;
import ad.lifecycle.AdaptiveBannerSize;
import ad.lifecycle.AdView;

import ui.adapters.FrameAdapter;
import ui.adapters.OverlayEffectAdapter;
import ui.adapters.StickerAdapter;

import models.GalleryIntentData;

import utils.ActivityNavigator;
import utils.AdConfig;
import utils.ClickAdapter;
import utils.FileUtils;

import helpers.AdapterHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import androidx.appcompat.app.AppCompatActivity;

public class SingleImageEditVideoActivity extends AppCompatActivity {


    /**
     * Built by startSlideshow from the selected theme entry; being static, it keeps its value
     * across instances of this activity.
     */
    public static String imageFolderPath;
    /**
     * Last path segment of the selected theme entry, reused as the name of the inner image folder.
     */
    public static String folderName;
    /**
     * Static, and bound to the looper of the thread that initializes this class; every slide step
     * runs on it, so postings left on it outlive the activity unless onPause removes them.
     */
    public static Handler handler = new Handler();
    public ImageView playPauseImage, frameImage, overlayImage, previewImage, backImage;
    public FrameLayout bitmapFrame;
    public LinearLayout effectLinear, stickerLinear, frameLinear, musicLayout, textLayout, frameLayout, stickerLayout, saveLayout, effectLayout;
    /**
     * Absolute paths of the current theme's slide images, sorted by name and rebuilt on each
     * startSlideshow.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * currentFolderIndex picks the theme entry; imageIndex is the next slide to show and lastIndex
     * the final valid index, so imageIndex reaches lastIndex + 1 just before it wraps to 0.
     */
    public int currentFolderIndex = 0, imageIndex = 0, lastIndex;
    public RelativeLayout playPauseRelative, mainRelative;
    public String selectedPath = null;
    /**
     * True while slides advance and music plays; togglePlayPause branches on it.
     */
    public boolean isPlaying = true;
    /**
     * Multiplied by 10 in showSlide to give the slide delay in milliseconds.
     */
    public int slideSeconds = 9;
    public long slideDelay;
    /**
     * The most recently posted slide step; removeCallbacks must get this exact instance, and each
     * showSlide call replaces it.
     */
    public Runnable slideRunnable;
    public RecyclerView effectRecycler, stickerRecycler, frameRecycler;
    public String[] frameNames, stickerNames;
    public FrameAdapter frameAdapter;
    public StickerAdapter stickerAdapter;
    public OverlayEffectAdapter effectAdapter;
    public ConstraintLayout rootLayout;
    public GalleryIntentData helper = new GalleryIntentData();
    public LinearLayout moreEffectLayout;
    public MediaPlayer mediaPlayer;
    public Dialog loadingDialog;
    public AdView adView;
    public FrameLayout adContainer;
    public adnative.NativeAd adLoader;
    public TemplateView templateView;

    /**
     * Static so FileUtils and the listener classes can reach the sticker canvas; it is set in
     * onCreate.
     */
    public static StickerView stickerView;


    /**
     * Null clears the frame. Any other bitmap is scaled to MyApplication.videoWidth by videoHeight
     * without filtering, so the frame always matches the video size whatever size the source has.
     */
    public static void setFrameBitmap(SingleImageEditVideoActivity activity, Bitmap bitmap) {
        if (bitmap == null) {
            activity.frameImage.setImageDrawable(null);
        } else {
            activity.frameImage.setImageBitmap(bitmap = Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
    }

    /**
     * Hides the effect, frame and sticker panels, then shows the given one, so switching tools
     * never leaves two of these panels open.
     */
    public static void showOnlyLayout(SingleImageEditVideoActivity activity, LinearLayout linearLayout) {
        activity.effectLinear.setVisibility(View.GONE);
        activity.frameLinear.setVisibility(View.GONE);
        activity.stickerLinear.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default handling; onDestroy then releases the player and the ad objects.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_image_video);
        rootLayout = findViewById(R.id.dConstraintLayout);
        playPauseImage = findViewById(R.id.dPlayPause);
        frameImage = findViewById(R.id.dFrameImage);
        overlayImage = findViewById(R.id.dOvrlayTransImage);
        previewImage = findViewById(R.id.dPreviewImage);
        bitmapFrame = findViewById(R.id.dBitmapFrame);
        effectLinear = findViewById(R.id.dEffectLiner);
        frameLinear = findViewById(R.id.dFrameLiner);
        stickerLinear = findViewById(R.id.dStickerLiner);
        mainRelative = findViewById(R.id.dMainRelative);
        stickerRecycler = findViewById(R.id.dStickerRecycle);
        effectRecycler = findViewById(R.id.dEffectRecycle);
        frameRecycler = findViewById(R.id.dFrameRecycle);
        saveLayout = findViewById(R.id.dSave);
        moreEffectLayout = findViewById(R.id.dMoreEffectImage);
        musicLayout = findViewById(R.id.dMusic);
        frameLayout = findViewById(R.id.dFrame);
        stickerLayout = findViewById(R.id.dSticker);
        textLayout = findViewById(R.id.dText);
        effectLayout = findViewById(R.id.dEffect);
        playPauseRelative = findViewById(R.id.dPlayPauseRelative);
        backImage = findViewById(R.id.dBack);
        moreEffectLayout.setOnClickListener(new EffectPickerClickListener(this));
        musicLayout.setOnClickListener(new SingleImageMusicListener(this));
        frameLayout.setOnClickListener(new SingleImageFilterListener(this));
        stickerLayout.setOnClickListener(new SingleImageTransitionListener(this));
        textLayout.setOnClickListener(new SingleImageTextListener(this));
        effectLayout.setOnClickListener(new SingleImageEffectListener(this));
        playPauseImage.setOnClickListener(new SingleImagePlayPauseListener(this));
        playPauseRelative.setOnClickListener(new SingleImagePreviewTapListener(this));
        saveLayout.setOnClickListener(new SingleImageSaveClickListener(this));
        backImage.setOnClickListener(new SingleImageBackPressListener(this));
        // Marks the next onResume as the first one, so it starts the slideshow instead of only
        // rebuilding the player.
        MyApplication.isFirstLoad = true;
        // The dialog stays up until startSlideshow dismisses it after reading the slide list.
        loadingDialog = FileUtils.showLoadingDialog(this);
        FileUtils.clearState();
        stickerView = findViewById(R.id.dStickerView);
        // Fixes the preview area's shape: 1:1 for square output, otherwise 9:16.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        if (MyApplication.isSquare) {
            constraintSet.setDimensionRatio(mainRelative.getId(), "1:1");
        } else {
            constraintSet.setDimensionRatio(mainRelative.getId(), "9:16");
        }
        constraintSet.applyTo(rootLayout);
        // All three panels are hidden and the effect panel is shown, so the editor opens on
        // effects.
        effectLinear.setVisibility(View.GONE);
        frameLinear.setVisibility(View.GONE);
        stickerLinear.setVisibility(View.GONE);
        effectLinear.setVisibility(View.VISIBLE);
        // Shows the first selected image while the theme slides load; it is skipped when nothing
        // was selected.
        if (MyApplication.selectedImages.size() > 0)
            previewImage.setImageBitmap(MyApplication.selectedImages.get(0));

        frameNames = ActivityNavigator.getFrames(this);
        stickerNames = ActivityNavigator.getStickers(this);
        frameAdapter = new FrameAdapter(frameNames, this);
        frameRecycler.setHasFixedSize(true);
        // Both strips get the same setup through AdapterHelper. Taps are caught by ClickAdapter
        // touch listeners, not by the adapters.
        AdapterHelper.setupRecycler(0, false, frameRecycler);
        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.addOnItemTouchListener(new ClickAdapter(getApplicationContext(), new SingleImageFrameSelectListener(this)));
        stickerAdapter = new StickerAdapter(stickerNames, this);
        stickerRecycler.setHasFixedSize(true);
        AdapterHelper.setupRecycler(0, false, stickerRecycler);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerRecycler.addOnItemTouchListener(new ClickAdapter(getApplicationContext(), new StickerSelectListener(this)));

        FileUtils.setStickerView(stickerView);
        adContainer = findViewById(R.id.ad_view_container);
        // Posted so that it runs after layout, when adContainer has a measured width.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        adView = new AdView(SingleImageEditVideoActivity.this);
                        adView.setAdUnitId(AdConfig.bannerAdUnitId);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);

                        // Determine the screen width to use for the ad width.
                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = AdapterHelper.getDisplayMetrics(display);

                        float widthPixels = outMetrics.widthPixels;
                        float density = outMetrics.density;

                        float adWidthPixels = adContainer.getWidth();

                        // If the ad hasn't been laid out, default to the full screen width
                        if (adWidthPixels == 0) {
                            adWidthPixels = widthPixels;
                        }

                        // Converts pixels to a density-independent width. For example, 1080 px at
                        // density 2.625 gives 411 after truncation.
                        int adWidth = (int) (adWidthPixels / density);

                        // Get the adaptive banner size for this width.
                        AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(SingleImageEditVideoActivity.this, adWidth);

                        // Load the adaptive ad.
                        AdViewRequest.Builder adRequestBuilder = AdapterHelper.createAdRequestBuilder(adView, adSize);
                        AdViewRequest adLoadRequest = new AdViewRequest(adRequestBuilder);
                        adView.loadAd(adLoadRequest);
                        adView.setAdListener(new SingleImageAdBannerHider(SingleImageEditVideoActivity.this));

                    }
                });
    }

    @Override
    public void onResume() {
        File folder = FileUtils.themeDir;
        // Creates the theme folder when it is missing. If the folder has no entries, the effect
        // strip is not set up and the slideshow does not start.
        if (!folder.exists()) folder.mkdirs();

        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files.length > 0) {
                ArrayList<String> folderPaths = ActivityNavigator.getPaths(files);
                effectAdapter = new OverlayEffectAdapter(folderPaths, this);
                // One row laid out horizontally, so the grid scrolls as a single sideways strip.
                effectRecycler.setLayoutManager(new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false));
                effectRecycler.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                effectRecycler.setAdapter(effectAdapter);

                // Only the first resume after onCreate starts slides from entry 0. Later resumes
                // rebuild the player without starting it, so sound returns when togglePlayPause
                // calls resumeMusic.
                if (MyApplication.isFirstLoad) {
                    try {
                        currentFolderIndex = 0;
                        startSlideshow(folderPaths);
                        MyApplication.isFirstLoad = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    playMusic();
                }


                // Replaced on every resume with a listener that holds this resume's folder list.
                effectAdapter.listener = new ImageIndexSelectListener(this, folderPaths);
            }
        }
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Reloads the slide list for entry currentFolderIndex and starts from its first image. Music
     * is paused, then playMusic replaces the player and resumeMusic starts it, so switching theme
     * restarts the audio from the beginning.
     */
    public final void startSlideshow(ArrayList<String> arrayList) {
        isPlaying = true;
        pauseMusic();

        if (frameImage.getDrawable() != null) {
            // The cast needs the frame drawable to be a BitmapDrawable; the bitmap is rescaled to
            // the current video size.
            Bitmap bitmap = ((BitmapDrawable) frameImage.getDrawable()).getBitmap();
            frameImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
        // Example: entry "a/b/Rain" gives folderName "Rain" and imageFolderPath "a/b/Rain/Rain"
        // followed by MyApplication.formatType (1 square, 2 vertical).
        folderName = arrayList.get(currentFolderIndex);
        folderName = folderName.substring(folderName.lastIndexOf('/') + 1, folderName.length());
        imageFolderPath = arrayList.get(currentFolderIndex) + "/" + folderName + MyApplication.formatType;
        imagePaths.clear();
        imagePaths = new ArrayList<>();

        // Every file in the folder becomes a slide. If the folder is missing, listFiles returns
        // null and the loop throws; onResume's catch then logs the error.
        File[] images = new File(imageFolderPath).listFiles();
        for (File file : images) {
            imagePaths.add(file.getAbsolutePath());
        }

        // Sorting the absolute paths fixes the play order by file name.
        Collections.sort(imagePaths);

        imageIndex = 0;
        FileUtils.dismissDialog(loadingDialog);
        showSlide(imagePaths);
        playMusic();
        resumeMusic();
        playPauseImage.setVisibility(View.GONE);
    }

    /**
     * Uses the trimmed audio file when it exists, or else the bundled raw track; both loop.
     * MediaPlayer.create returns a prepared player that is not yet started, and resumeMusic starts
     * it.
     */
    public final void playMusic() {
        // The player this one replaces is released, not left open.
        if (mediaPlayer != null) mediaPlayer.release();
        File music = FileUtils.trimmedAudioFile;
        if (music.exists()) {
            mediaPlayer = MediaPlayer.create(this, Uri.parse(music.getAbsolutePath()));
            mediaPlayer.setLooping(true);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw._2);
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * Shows Paths[imageIndex] on overlayImage, advances imageIndex and posts itself again after
     * slideDelay. With 3 images it shows 0, 1 and 2; imageIndex is then 3, above lastIndex 2, so
     * the next run wraps it to 0.
     */
    public void showSlide(final ArrayList<String> Paths) {
        try {
            lastIndex = Paths.size() - 1;
            // With slideSeconds at 9 this gives 9 * 10 = 90 ms between slides.
            slideDelay = slideSeconds * 10;

            // Decoded at full size with default options. If the file cannot be decoded, the result
            // is null and overlayImage is cleared.
            Bitmap m = BitmapFactory.decodeFile(Paths.get(imageIndex), new BitmapFactory.Options());

            overlayImage.setImageBitmap(m);
            imageIndex++;

            slideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (imageIndex > lastIndex) {
                        imageIndex = 0;
                    }
                    showSlide(Paths);
                }
            };

            // Any exception above, such as from an empty Paths list, skips this posting, so the
            // chain stops until showSlide is called again.
            handler.postDelayed(slideRunnable, slideDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no player or it is not playing. Exceptions from a player in an
     * invalid state are only logged.
     */
    public final void pauseMusic() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no player or it is already playing, so calling it twice does not
     * restart the track.
     */
    public final void resumeMusic() {
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the native ad, the player and the banner; the slide chain was already removed
        // in onPause.
        super.onDestroy();

        if (adLoader != null) adLoader.destroy();
        if (mediaPlayer != null) mediaPlayer.release();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the slide chain at the last posted step.
        handler.removeCallbacks(slideRunnable);

        // The play icon is shown and isPlaying cleared only if music was playing; otherwise
        // isPlaying keeps its value.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playPauseImage.setVisibility(View.VISIBLE);
            isPlaying = false;
        }
        if (adView != null) {
            adView.pause();
        }

    }

    /**
     * When playing, it cancels the pending slide, shows the play icon and pauses music. When
     * paused, it shows the slide at imageIndex at once, which also reposts the chain, then hides
     * the icon and resumes music.
     */
    public void togglePlayPause() {
        if (isPlaying) {
            handler.removeCallbacks(slideRunnable);
            playPauseImage.setVisibility(View.VISIBLE);
            isPlaying = false;
            pauseMusic();
        } else {
            // Paused right after the last slide, the index has passed it: wrap as the runnable does.
            if (imageIndex > lastIndex) {
                imageIndex = 0;
            }
            showSlide(imagePaths);
            playPauseImage.setVisibility(View.GONE);
            resumeMusic();
            isPlaying = true;
        }
    }
}
