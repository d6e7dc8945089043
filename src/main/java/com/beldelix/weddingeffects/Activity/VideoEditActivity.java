/*
 * Runs the video-editing screen for a video chosen in the gallery. When the video's size matches
 * the screen size, it is played as is. Otherwise FFmpeg rescales it over a blurred copy of itself
 * into a temporary file, while a loading dialog with a native ad is shown. Over the looping
 * ExoPlayer preview, a static Handler drives a slideshow of theme images. Recyclers offer frames,
 * stickers and effects, and their taps go to external listener classes that receive this activity.
 * onPause releases the player, onResume rebuilds the effect list, restarts the slideshow and
 * recreates the player, and togglePlayback pauses or resumes the slideshow and the player
 * together.
 */
package com.beldelix.weddingeffects.Activity;

import Jni.FFmpegCmd;

import video.MediaDurationUtils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.StickerView.StickerView;
import com.beldelix.weddingeffects.Util.MyApplication;
import com.beldelix.weddingeffects.nativetempltegoogle.TemplateView;

import app.listeners.VideoEditSelectClickListener;
import app.listeners.VideoEditSecondClickListener;
import app.listeners.VideoEditThirdClickListener;
import app.listeners.VideoEditPlayPauseListener;
import app.listeners.VideoEditPreviewTapListener;
import app.listeners.VideoEffectSelectListener;
import app.listeners.VideoEditThumbClickListener;
import app.listeners.VideoEditAdListener;
import app.listeners.VideoEditBackgroundItemListener;
import app.listeners.VideoEditProgressListener;
import app.listeners.VideoEditAdLoadedListener;
import app.listeners.DelegatingProgressListener;
import app.listeners.VideoEditSaveClickListener;
import app.listeners.SelectEffectOpenListener;
import app.listeners.VideoEditBackListener;
import app.listeners.VideoEditTextListener;

import ad.lifecycle.AdLoadTask;
import ad.lifecycle.AdLoader;
import ad.lifecycle.AdView;
import ad.lifecycle.AdaptiveBannerSize;
import ad.lifecycle.AdViewRequest;

import ui.adapters.FrameAdapter;
import ui.adapters.OverlayEffectAdapter;
import ui.adapters.StickerAdapter;

import models.GalleryIntentData;

import utils.ActivityNavigator;
import utils.AdConfig;
import utils.ClickAdapter;
import utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import adclient.AdClientRegistry;
import adclient.AdLoaderBuilder;
import adclient.AdLoaderFactory;
import adclient.AdRequestConfig;
import adclient.AdRequestConverter;
import adclient.AdRequestData;
import adclient.AdSettings;
import adclient.FallbackAdLoader;
import adclient.FallbackAdLoaderDelegate;
import adclient.NativeAdService;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import adcore.AdConfigKey;
import adcore.AdExecutor;
import adcore.AdFeatureFlags;
import adcore.AdFlags;
import adcore.AdLogger;
import adcore.AdapterCreator;
import adcore.NativeAdCallback;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.ExoPlayerFactory;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

import com.google.android.exoplayer2.util.Clock;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import helpers.AdapterHelper;

import adnative.NativeAd;

import androidx.recyclerview.widget.DefaultItemAnimator;

import checks.Checks;

/**
 * Most state is kept in public fields; showLayout and updateFrameImage are static and take the
 * activity as an argument to reach them.
 */
public class VideoEditActivity extends AppCompatActivity {
    public ImageView frameImage, overlayImage, backButton;

    /**
     * Holds the absolute paths of the current theme's images, sorted by path; startSlideshow
     * replaces the list each time it runs.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public RelativeLayout rootRelative, playPauseContainer;
    public RecyclerView stickerRecycle, effectRecycle, frameRecycle;

    /**
     * Index into the theme folder list that startSlideshow reads; onResume resets it to 0 when a
     * reload is requested.
     */
    public int selectedIndex = 0;

    public String[] frameNames;
    public String[] stickerNames;

    /**
     * Starts true because onCreate and onResume begin playback; togglePlayback flips it and uses
     * it to decide whether to pause or resume.
     */
    public boolean isPlaying = true;

    public OverlayEffectAdapter effectAdapter;
    public FrameAdapter frameAdapter;
    public StickerAdapter stickerAdapter;
    /**
     * Static and handed to FileUtils.setStickerView, so the view is reachable outside this
     * activity instance.
     */
    public static StickerView stickerView;
    /**
     * Last valid index of the image list, set by showNextImage; once imageIndex passes it,
     * imageIndex wraps back to 0.
     */
    public int lastImageIndex;

    /**
     * Either the original input path or the temporary FFmpeg output; prepareVideo in onResume
     * plays this path whenever no player exists.
     */
    public String videoPath;
    public DataSpec mediaSource;
    public SimpleExoPlayerView playerView;
    /**
     * A single handler shared by all instances; slide steps are posted to it, and onPause and
     * togglePlayback remove slideRunnable from it.
     */
    public static Handler handler = new Handler();
    /**
     * Refers only to the most recently posted slide step, which is the step that removeCallbacks
     * cancels.
     */
    public Runnable slideRunnable;
    /**
     * Null after onPause releases it; onResume then builds a new one.
     */
    public SimpleExoPlayer player;
    public LinearLayout stickerLayout, effectLayout, frameLayout;
    public FrameLayout bitmapFrame,adContainer;

    /**
     * imageIndex is the next image to show; slideSpeed is multiplied by 10 to give slideDelay in
     * milliseconds, so 9 gives 90 ms per image.
     */
    public int imageIndex = 0, slideSpeed = 9;
    public long slideDelay;
    public String pendingPath = null;
    public LinearLayout nextButton, moreEffectButton, textButton, frameButton, stickersButton, effectButton;
    public ImageView playPauseButton;

    public String folderName;
    public String projectPath;
    public AdView adView;

    public ConstraintLayout rootConstraint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);


        rootConstraint = findViewById(R.id.dConstraintLayout);
        playerView = findViewById(R.id.dSimpleExoPlayerView);
        playPauseButton = findViewById(R.id.dPlayPause);
        frameImage = findViewById(R.id.dFrameImage);
        overlayImage = findViewById(R.id.dOvrlayTransImage);
        stickerLayout = findViewById(R.id.dStickerLiner);
        bitmapFrame = findViewById(R.id.dBitmapFrame);
        effectLayout = findViewById(R.id.dEffectLiner);
        frameLayout = findViewById(R.id.dFrameLiner);
        rootRelative = findViewById(R.id.dRootMainRelative);
        stickerRecycle = findViewById(R.id.dStickerRecycle);
        effectRecycle = findViewById(R.id.dEffectRecycle);
        frameRecycle = findViewById(R.id.dFrameRecycle);
        nextButton = findViewById(R.id.dNext);
        moreEffectButton = findViewById(R.id.dMoreEffectImage);
        backButton = findViewById(R.id.dBack);
        textButton = findViewById(R.id.dText);
        frameButton = findViewById(R.id.dFrame);
        stickersButton = findViewById(R.id.dStickers);
        effectButton = findViewById(R.id.dEffect);

        // Each listener gets this activity so it can act on the public fields and methods.
        nextButton.setOnClickListener(new VideoEditSaveClickListener(this));
        moreEffectButton.setOnClickListener(new SelectEffectOpenListener(this));
        backButton.setOnClickListener(new VideoEditBackListener(this));
        textButton.setOnClickListener(new VideoEditTextListener(this));
        frameButton.setOnClickListener(new VideoEditSelectClickListener(this));
        stickersButton.setOnClickListener(new VideoEditSecondClickListener(this));
        effectButton.setOnClickListener(new VideoEditThirdClickListener(this));
        playPauseButton.setOnClickListener(new VideoEditPlayPauseListener(this));

        playPauseContainer = findViewById(R.id.dPlayPauseRelative);
        playPauseContainer.setOnClickListener(new VideoEditPreviewTapListener(this));

        FileUtils.clearState();

        stickerView = (StickerView) findViewById(R.id.dStickerView);

        effectLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        effectLayout.setVisibility(View.VISIBLE);
        // Cloning the current constraints and changing only the preview container's ratio keeps
        // every other constraint; the ratio is 1:1 in square mode and 9:16 otherwise.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootConstraint);
        if (MyApplication.isSquare) {
            constraintSet.setDimensionRatio(rootRelative.getId(), "1:1");
        } else {
            constraintSet.setDimensionRatio(rootRelative.getId(), "9:16");
        }
        constraintSet.applyTo(rootConstraint);

        // The intent must carry a GalleryIntentData under "mIntentData"; without it, data is null
        // and reading videoPath throws.
        GalleryIntentData data = (GalleryIntentData)
                getIntent().getSerializableExtra("mIntentData");
        String inputPath = data.videoPath;


        // The dialog stays up while the video is transcoded; its template view hosts the native
        // ad.
        loadingDialog = FileUtils.showLoadingDialog(this);
        templateView = loadingDialog.findViewById(R.id.my_template);

        // Load the native ad shown inside the loading dialog.
        String nativeAdUnitId = AdConfig.nativeAdUnitId;
        Checks.checkNotNull(this, "context cannot be null");
        // The native ad service is built from the registry's loader factory, and
        // VideoEditAdLoadedListener is registered to receive the loaded ad.
        AdLoaderFactory loaderFactory = AdClientRegistry.instance.loaderFactory;
        AdapterCreator adapterCreator = new AdapterCreator();
        NativeAdService adService = (NativeAdService) new AdLoaderBuilder(loaderFactory, this, nativeAdUnitId, adapterCreator)
                .create(this, false);
        VideoEditAdLoadedListener adLoadedListener = new VideoEditAdLoadedListener(this);
        // A failure to register the listener is only logged, and ad loading continues.
        try {
            adService.addNativeAdListener(new NativeAdCallback(adLoadedListener));
        } catch (RemoteException e) {
            AdLogger.warn("Failed to add google native ad listener", e);
        }
        AdRequestConverter requestConverter = AdRequestConverter.instance;
        AdLoader adLoader;
        // If the service cannot build a loader, a FallbackAdLoader takes its place, so the code
        // below always has an adLoader to call.
        try {
            adLoader = new AdLoader(this, adService.buildLoader(), requestConverter);
        } catch (RemoteException e) {
            AdLogger.error("Failed to build AdLoader.", e);
            FallbackAdLoaderDelegate fallbackDelegate = new FallbackAdLoaderDelegate();
            adLoader = new AdLoader(this, new FallbackAdLoader(fallbackDelegate), requestConverter);
        }
        AdRequestConfig requestConfig = new AdRequestConfig();
        requestConfig.testDevices.add("TEST_DEVICE_ID_PLACEHOLDER");
        AdRequestData requestData = new AdRequestData(requestConfig);
        // The flags are initialized with the loader's context before AdFlags.loadOnBackground is
        // read below.
        AdFlags.initialize(adLoader.context);
        // The labeled block lets the background path break out, so the request is made once:
        // either on the executor or on this thread.
        loadAd:
        {
            // Hand the request to the background executor when the flags allow it.
            if ((Boolean) AdFeatureFlags.backgroundLoading.get()) {
                AdConfigKey backgroundFlag = AdFlags.loadOnBackground;
                if ((Boolean) AdSettings.instance.flags.get(backgroundFlag)) {
                    AdExecutor.background.execute(new AdLoadTask(adLoader, requestData));
                    break loadAd;
                }
            }
            try {
                adLoader.service.loadAd(adLoader.converter.convert(adLoader.context, requestData));
            } catch (RemoteException e) {
                AdLogger.error("Failed to load ad.", e);
            }
        }

        // The count view is made visible and later passed to VideoEditProgressListener, which
        // shows FFmpeg progress in it.
        AppCompatTextView appCompatTextView = loadingDialog.findViewById(R.id.dDiloagCount);
        appCompatTextView.setVisibility(View.VISIBLE);
        // The project folder is deleted and recreated, so each session starts empty before
        // temp_video.mp4 is written; the -y flag also overwrites an existing output.
        File projectFolder = FileUtils.projectDir;
        if (projectFolder.exists()) {
            FileUtils.deleteRecursive(projectFolder);
        }
        projectFolder.mkdirs();
        File output = new File(projectFolder, "temp_video.mp4");

        // Width and height come back as strings; Integer.valueOf below throws if either one is
        // missing.
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(inputPath);
        String height = metaRetriever.
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        try {
            metaRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Passed to FFmpeg's setdar filter to set the display aspect of the blurred background.
        String aspectRatio = MyApplication.isSquare ? "1:1" : "9/16";

        // Integer compared with int unboxes, so the values are compared as numbers. Example: a
        // 720x1280 video on a 720x1280 screen is played directly and the dialog is dismissed
        // without transcoding.
        if (Integer.valueOf(width) == MyApplication.screenWidth &&
                Integer.valueOf(height) == MyApplication.screenHeight) {
            videoPath = inputPath;
            prepareVideo(videoPath);
            FileUtils.dismissDialog(loadingDialog);

        } else {
            // videoPath points at the output file before FFmpeg runs; in this branch the player is
            // not prepared here.
            videoPath = output.getAbsolutePath();
            String[] cmd;

            // Lay the scaled video over a blurred, stretched copy of itself to fill the target frame.
            if (Integer.valueOf(width) < Integer.valueOf(height)) {
                // Portrait input: the foreground is scaled to the screen height with its width
                // kept in proportion (-1) and centered horizontally. Example: a 1080x1920 input on
                // a 720x1280 screen becomes 720x1280 with an offset of 0. The optional audio map
                // keeps silent inputs working, and -r 25 sets the output to 25 fps.
                cmd = new String[]{"-y", "-i", inputPath, "-filter_complex",
                        "[0:v]scale=" + MyApplication.screenWidth + ":" + MyApplication.screenHeight +
                                ",setdar=" + aspectRatio + ",gblur=sigma=10[bg];[0:v]scale=-1:" +
                                MyApplication.screenHeight + "[ov];[bg][ov]overlay=(W-w)/2:0[mix]",
                        "-map", "[mix]", "-map", "0:a?", "-r", "25", videoPath};
            } else {
                // Landscape or square input: the foreground is scaled to the screen width and
                // centered vertically. Example: a 1920x1080 input on a 720x1280 screen becomes
                // 720x405, placed about 437 pixels from the top.
                cmd = new String[]{"-y", "-i", inputPath, "-filter_complex",
                        "[0:v]scale=" + MyApplication.screenWidth + ":" + MyApplication.screenHeight +
                                ",setdar=" + aspectRatio + ",gblur=sigma=10[bg];[0:v]scale=" +
                                MyApplication.screenWidth + ":-1[ov];[bg][ov]overlay=0:(H-h)/2:0[mix]",
                        "-map", "[mix]", "-map", "0:a?", "-r", "25", videoPath};

            }
            long totalDuration = MediaDurationUtils.getDuration(inputPath);
            // The input's duration is passed with the command, and progress goes through the
            // delegating wrapper to the listener that owns the count view.
            FFmpegCmd.exec(cmd, totalDuration, new DelegatingProgressListener(new VideoEditProgressListener(this, appCompatTextView)));
        }


        // The frame and sticker names supply the two adapters below.
        frameNames = ActivityNavigator.getFrames(this);
        stickerNames = ActivityNavigator.getStickers(this);


        FileUtils.setStickerView(stickerView);
        frameAdapter = new FrameAdapter(frameNames, this);
        frameRecycle.setHasFixedSize(true);
        AdapterHelper.setupRecycler(0, false, frameRecycle);
        frameRecycle.setAdapter(frameAdapter);
        RecyclerView stcurRecycle = frameRecycle;
        // Taps on frame thumbnails are detected by the ClickAdapter touch listener on the
        // recycler, not by the adapter, and are routed to VideoEditThumbClickListener.
        ClickAdapter mtl = new ClickAdapter(getApplicationContext(), new VideoEditThumbClickListener(this));
        stcurRecycle.addOnItemTouchListener(mtl);

        stickerAdapter = new StickerAdapter(stickerNames, this);
        stickerRecycle.setHasFixedSize(true);
        AdapterHelper.setupRecycler(0, false, stickerRecycle);
        stickerRecycle.setAdapter(stickerAdapter);
        RecyclerView stsetRecycle = stickerRecycle;
        // Sticker taps go the same way, to VideoEditBackgroundItemListener.
        ClickAdapter neulg = new ClickAdapter(getApplicationContext(), new VideoEditBackgroundItemListener(this));
        stsetRecycle.addOnItemTouchListener(neulg);


        adContainer = findViewById(R.id.ad_view_container);
        // Posting delays this until the container has been laid out, so getWidth can be read; if
        // it is still 0, the screen width is used.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(VideoEditActivity.this);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics = AdapterHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = displayMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                // Converts pixels to dp for the adaptive size. Example: 1080 px at density 2.75
                // gives 392 dp.
                int adWidth = (int) (adWidthPixels / density);
                AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(VideoEditActivity.this, adWidth);
                AdViewRequest.Builder adBuilder = AdapterHelper.createAdRequestBuilder(adView, adSize);
                adView.loadAd(new AdViewRequest(adBuilder));
                adView.setAdListener(new VideoEditAdListener(VideoEditActivity.this));
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // The theme folder is created if it is missing, then listed on every resume, so themes
        // added meanwhile appear in the effect list.
        File output = FileUtils.themeDir;
        if (!output.exists()) {
            output.mkdirs();
        }
        if (output.exists()) {
            File[] outputFiles = output.listFiles();
            // With an empty folder, no effect adapter is set and no slideshow starts.
            if (outputFiles.length > 0) {
                ArrayList<String> nativeAdIndex = ActivityNavigator.getPaths(outputFiles);
                effectAdapter = new OverlayEffectAdapter(nativeAdIndex, this);
                effectRecycle.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
                effectRecycle.setItemAnimator(new DefaultItemAnimator());
                effectRecycle.setAdapter(effectAdapter);
                // A requested reload moves the selection to the first theme, and the flag is
                // cleared only if startSlideshow returns without throwing; otherwise the current
                // selection is kept.
                if (MyApplication.needsReload) {
                    try {
                        selectedIndex = 0;
                        startSlideshow(nativeAdIndex);
                        MyApplication.needsReload = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    startSlideshow(nativeAdIndex);
                }
                // The listener gets the same list as the adapter, so a tapped position refers to
                // the same folder.
                effectAdapter.listener = new VideoEffectSelectListener(this, nativeAdIndex);
            }
        }
        // The player released in onPause is rebuilt here, and isPlaying is set to true to match
        // the hidden play button.
        if (player == null) {
            prepareVideo(videoPath);
            playPauseButton.setVisibility(View.GONE);
            isPlaying = true;
        }
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Pauses the player while it reloads the images of the folder at selectedIndex, rescales the
     * current frame to the screen size, then shows the first image and resumes playback.
     */
    public final void startSlideshow(ArrayList<String> outputFolders) {
        isPlaying = true;
        // Captured so the UI-thread runnable resumes the player that existed when this method was
        // called.
        final SimpleExoPlayer currentPlayer = player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // The frame's drawable is cast to BitmapDrawable and rescaled to the screen size without
        // filtering.
        if (frameImage.getDrawable() != null) {
            Bitmap original = ((BitmapDrawable) frameImage.getDrawable()).getBitmap();
            frameImage.setImageBitmap(Bitmap.
                    createScaledBitmap(original, MyApplication.screenWidth, MyApplication.screenHeight, false));
        }
        // The folder name is the last path segment, and frames are read from a subfolder of the
        // same name plus the suffix. For example, ".../Party" gives ".../Party/Party" followed by
        // MyApplication.formatType. selectedIndex must be a valid index into outputFolders.
        folderName = outputFolders.get(selectedIndex);
        folderName = folderName.substring(folderName.lastIndexOf('/') + 1, folderName.length());
        projectPath = outputFolders.get(selectedIndex) + "/" + folderName + MyApplication.formatType;
        imagePaths.clear();
        imagePaths = new ArrayList<>();
        File folder = new File(projectPath);
        File[] files = folder.listFiles();
        for (File file : files) {
            imagePaths.add(file.getAbsolutePath());
        }
        // Sorting by path puts the images in file-name order, for example a.png before b.png.
        Collections.sort(imagePaths);
        imageIndex = 0;
        // Showing the first image on the UI thread also starts the repeating chain of slide steps.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNextImage(imagePaths);
                if (currentPlayer != null) {
                    currentPlayer.setPlayWhenReady(true);
                }
                playPauseButton.setVisibility(View.GONE);
            }
        });
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        playPauseButton.setVisibility(View.GONE);
    }

    public Dialog loadingDialog;
    public NativeAd nativeAd;
    public TemplateView templateView;

    public GalleryIntentData intentData = new GalleryIntentData();

    /**
     * Decodes the image at imageIndex into the overlay, advances the index and posts itself again
     * after slideDelay, so each call schedules the next. Example with 3 images: it shows 0, 1 and
     * 2, then imageIndex 3 exceeds 2 and wraps to 0. An exception such as an empty list is caught
     * and printed, and because nothing is posted afterwards, the chain stops.
     */
    public void showNextImage(final ArrayList<String> images) {
        try {
            lastImageIndex = images.size() - 1;
            slideDelay = (slideSpeed * 10);
            BitmapFactory.Options options = new BitmapFactory.Options();
            overlayImage.setImageBitmap(BitmapFactory.decodeFile(images.get(imageIndex), options));
            imageIndex = imageIndex + 1;
            slideRunnable = new Runnable() {
                @Override
                public void run() {
                    if (imageIndex > lastImageIndex) {
                        imageIndex = 0;
                    }
                    showNextImage(images);
                }
            };
            handler.postDelayed(slideRunnable, slideDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides all three panels and then shows the given one, so the panel passed in is the only one
     * left visible.
     */
    public static void showLayout(VideoEditActivity mainActivity, LinearLayout view) {
        mainActivity.effectLayout.setVisibility(View.GONE);
        mainActivity.stickerLayout.setVisibility(View.GONE);
        mainActivity.frameLayout.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the last posted slide step is removed; the player is released and set to null so
        // that onResume builds a new one.
        handler.removeCallbacks(slideRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
        if (adView != null) {
            adView.pause();
        }
    }




    /**
     * Builds a player with an adaptive track selector, opens the file from position 0 through a
     * FileDataSource, and plays it wrapped in a LoopingMediaSource. The factory returns the same
     * opened source each time it is called. Any failure is printed, and player may be left created
     * but not prepared.
     */
    public final void prepareVideo(String path) {
        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(
                    null, new SparseArray<Long>(), 2000, Clock.DEFAULT, false);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(
                    new AdaptiveTrackSelection.Factory(bandwidthMeter));

            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);


            mediaSource = new DataSpec(Uri.parse(path), 0);

            FileDataSource sourceLoader = new FileDataSource();
            try {
                sourceLoader.open(mediaSource);
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(
                    sourceLoader.uri,
                    new DataSource.Factory() {
                        @Override
                        public DataSource createDataSource() {
                            return sourceLoader;
                        }
                    },
                    new DefaultExtractorsFactory(),
                    null, null);

            player.prepare(new LoopingMediaSource(mediaSource));
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            // 2 repeats the whole playlist.
            player.setRepeatMode(2);
        } catch (Exception exp) {
            exp.printStackTrace();
        }


    }

    /**
     * A null bitmap clears the frame; otherwise the bitmap is stretched to the screen size without
     * filtering, as in startSlideshow.
     */
    public static void updateFrameImage(VideoEditActivity mainActivity, Bitmap bitmap) {
        if (bitmap == null) {
            mainActivity.frameImage.setImageDrawable(null);
        } else {
            bitmap = Bitmap.createScaledBitmap(bitmap, MyApplication.screenWidth, MyApplication.screenHeight, false);
            mainActivity.frameImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * While isPlaying, this call stops the slideshow and the player and shows the play button;
     * otherwise it restarts the slideshow and resumes the player.
     */
    public void togglePlayback() {
        if (this.isPlaying) {
            handler.removeCallbacks(slideRunnable);
            playPauseButton.setVisibility(View.VISIBLE);
            isPlaying = false;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        } else {
            // Paused just after the last image, the index is past the end; play goes on from the first.
            if (imageIndex > lastImageIndex) {
                imageIndex = 0;
            }
            // Showing the image at the current index right away also posts a new slide step, which
            // replaces slideRunnable.
            showNextImage(imagePaths);
            playPauseButton.setVisibility(View.GONE);
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            isPlaying = true;
        }
    }

}
