/*
 * Shows a looping preview of a finished video, lets the user share that file to other apps, and
 * requests a native ad for the screen. setupPlayer reads the path and a mode flag from the intent
 * extra and builds the player. onPause releases the player and onResume rebuilds it from scratch,
 * so playback restarts from the beginning on each return. Each share button turns the file into a
 * content URI through the app's FileProvider and sends it with a send intent; three of them are
 * bound to one fixed target package. The mode flag also decides whether back simply closes this
 * screen or opens MyCreationActivity first.
 */
package com.beldelix.weddingeffects.Activity;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.beldelix.weddingeffects.R;

import app.listeners.ShareNativeAdListener;

import ad.lifecycle.AdLoader;

import checks.Checks;

import java.io.File;

import models.GalleryIntentData;

import utils.AdConfig;

import adclient.AdRequestConfig;
import adclient.AdRequestData;
import adclient.NativeAdService;
import adclient.AdLoaderBuilder;
import adclient.AdRequestConverter;
import adclient.AdLoaderFactory;
import adclient.AdClientRegistry;
import adclient.AdSettings;
import adclient.FallbackAdLoader;
import adclient.FallbackAdLoaderDelegate;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import adcore.AdFeatureFlags;
import adcore.NativeAdCallback;
import adcore.AdapterCreator;
import adcore.AdConfigKey;
import adcore.AdExecutor;
import adcore.AdFlags;
import adcore.AdLogger;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class ShareVideoActivity extends AppCompatActivity {
    /**
     * Read from the intent in setupPlayer and reused by every share button, so it must be set
     * before any click.
     */
    public String videoPath;
    public SimpleExoPlayerView playerView;
    public DataSpec mediaSource;
    public SimpleExoPlayer player;
    public LinearLayout whatsappButton;
    public LinearLayout facebookButton;
    public LinearLayout instagramButton;
    /**
     * Copied from fullMode of the intent data; when true, back only finishes.
     */
    public boolean finishOnBack;
    public LinearLayout moreAppsButton;
    /**
     * This class never assigns the field itself, so onDestroy destroys an ad only if another
     * object stored one here.
     */
    public adnative.NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // Called before the buttons are bound because it also sets videoPath, which their clicks
        // read.
        this.setupPlayer();
        this.whatsappButton = findViewById(R.id.dWhatsapp);
        this.facebookButton = findViewById(R.id.dFacebook);
        this.instagramButton = findViewById(R.id.dInstagram);
        this.moreAppsButton = findViewById(R.id.dMoreApp);
        findViewById(R.id.dBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authority is the package name plus ".provider" and must match a declared
                // provider. getUriForFile throws for an unknown authority or for a file outside
                // that provider's configured paths.
                Uri videoUri = FileProvider.getUriForFile(ShareVideoActivity.this, ShareVideoActivity.this.getPackageName() + ".provider", new File(ShareVideoActivity.this.videoPath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your own video using https://play.google.com/store/apps/details?id=" + ShareVideoActivity.this.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
                // content URI.
                shareIntent.addFlags(1);
                // Restricting the intent to one package makes startActivity throw
                // ActivityNotFoundException when that app is absent, and the catch turns that into
                // a short toast.
                shareIntent.setPackage("com.whatsapp");
                try {
                    ShareVideoActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(ShareVideoActivity.this, "Whatsapp have not been installed.", 0).show();
                }
            }
        });
        this.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri videoUri = FileProvider.getUriForFile(ShareVideoActivity.this, ShareVideoActivity.this.getPackageName() + ".provider", new File(ShareVideoActivity.this.videoPath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your own video using https://play.google.com/store/apps/details?id=" + ShareVideoActivity.this.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                shareIntent.addFlags(1);
                shareIntent.setPackage("com.facebook.katana");
                try {
                    ShareVideoActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShareVideoActivity.this, "FB have not been installed.", 0).show();
                }
            }
        });
        this.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri videoUri = FileProvider.getUriForFile(ShareVideoActivity.this, ShareVideoActivity.this.getPackageName() + ".provider", new File(ShareVideoActivity.this.videoPath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your own video using https://play.google.com/store/apps/details?id=" + ShareVideoActivity.this.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                shareIntent.addFlags(1);
                shareIntent.setPackage("com.instagram.android");
                try {
                    ShareVideoActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShareVideoActivity.this, "instagram have not been installed.", 0).show();
                }
            }
        });
        this.moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri videoUri = FileProvider.getUriForFile(ShareVideoActivity.this, ShareVideoActivity.this.getPackageName() + ".provider", new File(ShareVideoActivity.this.videoPath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your own video using https://play.google.com/store/apps/details?id=" + ShareVideoActivity.this.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                // No package is set here, so the system offers any app that accepts video.
                shareIntent.addFlags(1);
                try {
                    ShareVideoActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(ShareVideoActivity.this, "try again", 0).show();
                }
            }
        });

        // Build the native ad loader and request an ad for this screen.
        String adUnitId = AdConfig.nativeAdUnitId;
        Checks.checkNotNull(this, "context cannot be null");
        AdLoaderFactory clientFactory = AdClientRegistry.instance.loaderFactory;
        AdapterCreator adapterCreator = new AdapterCreator();
        NativeAdService adLoaderBuilder = (NativeAdService) new AdLoaderBuilder(clientFactory, this, adUnitId, adapterCreator).create(this, false);
        ShareNativeAdListener nativeAdListener = new ShareNativeAdListener(this);
        try {
            // Failing to register the listener is only logged, and the request still goes ahead
            // without it.
            adLoaderBuilder.addNativeAdListener(new NativeAdCallback(nativeAdListener));
        } catch (RemoteException e) {
            AdLogger.warn("Failed to add google native ad listener", e);
        }
        AdRequestConverter requestParcelFactory = AdRequestConverter.instance;
        AdLoader adLoader;
        // If the service cannot build a loader, a fallback loader is used so the rest of the
        // request code still has an AdLoader to call.
        try {
            adLoader = new AdLoader(this, adLoaderBuilder.buildLoader(), requestParcelFactory);
        } catch (RemoteException e) {
            AdLogger.error("Failed to build AdLoader.", e);
            FallbackAdLoaderDelegate emptyLoader = new FallbackAdLoaderDelegate();
            adLoader = new AdLoader(this, new FallbackAdLoader(emptyLoader), requestParcelFactory);
        }
        AdRequestConfig requestData = new AdRequestConfig();
        requestData.testDevices.add("YOUR_TEST_DEVICE_ID");
        AdRequestData adRequest = new AdRequestData(requestData);
        AdFlags.initialize(adLoader.context);
        // Both the feature flag and the stored setting must be true to hand loading to the
        // background executor; otherwise the ad is loaded directly on this thread.
        if ((Boolean) AdFeatureFlags.backgroundLoading.get()) {
            AdConfigKey flag = AdFlags.loadOnBackground;
            if ((Boolean) AdSettings.instance.flags.get(flag)) {
                AdExecutor.background.execute(new ad.lifecycle.AdLoadTask(adLoader, adRequest));
                // Nothing follows in onCreate, so this return only skips the direct load below.
                return;
            }
        }
        try {
            // A remote failure here is logged, and the screen stays without an ad.
            adLoader.service.loadAd(adLoader.converter.convert(adLoader.context, adRequest));
        } catch (RemoteException e) {
            AdLogger.error("Failed to load ad.", e);
        }
    }

    public final void setupPlayer() {
        this.playerView = findViewById(R.id.dSimpleExoPlayerView);
        this.videoPath = ((GalleryIntentData) getIntent().getSerializableExtra("mIntentData")).videoPath;
        this.finishOnBack = ((GalleryIntentData) getIntent().getSerializableExtra("mIntentData")).fullMode;
        try {
            // The track selector and bandwidth meter are built fresh on every call, since onResume
            // calls this again after onPause released the player.
            this.player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter(null, new SparseArray<Long>(), 2000, com.google.android.exoplayer2.util.Clock.DEFAULT, false))));
            this.mediaSource = new DataSpec(Uri.parse(this.videoPath), 0);
            final com.google.android.exoplayer2.upstream.FileDataSource dataSource = new com.google.android.exoplayer2.upstream.FileDataSource();
            try {
                // The file source is opened once here. An open failure is printed, and setup
                // continues with the unopened source.
                dataSource.open(this.mediaSource);
            } catch (com.google.android.exoplayer2.upstream.FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
            // The factory hands back the same source instance every time it is asked, and the
            // looping wrapper repeats the file.
            this.player.prepare(new com.google.android.exoplayer2.source.LoopingMediaSource(new ExtractorMediaSource(dataSource.uri, new DataSource.Factory() {
                @Override
                public DataSource createDataSource() {
                    return dataSource;
                }
            }, new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory(), null, null)));
            this.player.setPlayWhenReady(true);
            this.playerView.setPlayer(this.player);
            // 0 is View.VISIBLE.
            this.playerView.setVisibility(0);
            // Repeat mode 2 is REPEAT_MODE_ALL.
            this.player.setRepeatMode(2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When finishOnBack is true the screen only closes; otherwise MyCreationActivity is
        // started first and then this screen closes.
        if (this.finishOnBack) {
            finish();
        } else {
            startActivity(new Intent(this, MyCreationActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        adnative.NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.player != null) {
            // Released rather than paused, so the player's resources are freed while the screen is
            // hidden and onResume must rebuild it.
            this.player.release();
            this.player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first start onCreate has already built the player. This branch therefore runs only
        // after onPause released it, or after an earlier setup failed before assigning it.
        if (this.player == null) {
            this.setupPlayer();
        }
    }
}
