package com.beldelix.weddingeffects.Activity;

import a6.g_2;
import a6.h_2;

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

import ad.lifecycle.e_2;

import g2.k_2;

import java.io.File;

import model.GalleryIntentData;

import util.AdConfig;

import k6.f2_2;
import k6.g2_2;
import k6.k0_2;
import k6.l_2;
import k6.r3_2;
import k6.r_2;
import k6.t_2;
import k6.u_2;
import k6.v2_2;
import k6.w2;

import l.j_2;

import l5.q_2;

import l7.bv;
import l7.g70;
import l7.j40;
import l7.jt;
import l7.od0;
import l7.rt;
import l7.zd0;

import r4.v0_2;

/**
 * Plays the finished video and shares it through app-specific or generic send intents.
 */
public class ShareVideoActivity extends j_2 {
    public String videoPath;
    public SimpleExoPlayerView playerView;
    public h_2 mediaSource;
    public v0_2 player;
    public LinearLayout whatsappButton;
    public LinearLayout facebookButton;
    public LinearLayout instagramButton;
    public boolean finishOnBack;
    public LinearLayout moreAppsButton;
    public s6.b_2 nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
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
                // The authority must equal the package name plus ".provider" as declared for the
                // FileProvider. getUriForFile throws IllegalArgumentException for a path outside
                // its configured roots.
                Uri videoUri = FileProvider.getUriForFile(ShareVideoActivity.this, ShareVideoActivity.this.getPackageName() + ".provider", new File(ShareVideoActivity.this.videoPath));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your own video using https://play.google.com/store/apps/details?id=" + ShareVideoActivity.this.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. It lets the receiving app read the
                // content URI.
                shareIntent.addFlags(1);
                // The package restricts delivery to one app. If that app is absent, startActivity
                // throws ActivityNotFoundException and a toast is shown.
                shareIntent.setPackage("com.whatsapp");
                try {
                    ShareVideoActivity.this.startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    // 0 is Toast.LENGTH_SHORT.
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
        k_2.i(this, "context cannot be null");
        r_2 clientFactory = t_2.f.b;
        j40 adapterCreator = new j40();
        k0_2 adLoaderBuilder = (k0_2) new l_2(clientFactory, this, adUnitId, adapterCreator).d(this, false);
        ShareNativeAdListener nativeAdListener = new ShareNativeAdListener(this);
        try {
            adLoaderBuilder.i1(new g70(nativeAdListener));
        } catch (RemoteException e) {
            zd0.h("Failed to add google native ad listener", e);
        }
        r3_2 requestParcelFactory = r3_2.a;
        e_2 adLoader;
        try {
            // If building throws, a fallback loader is constructed, so adLoader is never null for
            // the request below.
            adLoader = new e_2(this, adLoaderBuilder.j(), requestParcelFactory);
        } catch (RemoteException e) {
            zd0.e("Failed to build AdLoader.", e);
            w2 emptyLoader = new w2();
            adLoader = new e_2(this, new v2_2(emptyLoader), requestParcelFactory);
        }
        f2_2 requestData = new f2_2();
        requestData.d.add("YOUR_TEST_DEVICE_ID");
        g2_2 adRequest = new g2_2(requestData);
        rt.c(adLoader.b);
        // When both checks pass, the load is handed to an executor and onCreate returns. Otherwise
        // the request is sent directly below.
        if ((Boolean) bv.c.e()) {
            jt flag = rt.Z7;
            if ((Boolean) u_2.d.c.a(flag)) {
                od0.b.execute(new e6.u_2(adLoader, adRequest));
                return;
            }
        }
        try {
            adLoader.c.q3(adLoader.a.a(adLoader.b, adRequest));
        } catch (RemoteException e) {
            zd0.e("Failed to load ad.", e);
        }
    }

    /**
     * Reads the video path and full-mode flag from the intent, then builds and starts playback. It
     * runs from onCreate and again from onResume whenever onPause has cleared the player.
     */
    public final void setupPlayer() {
        this.playerView = findViewById(R.id.dSimpleExoPlayerView);
        this.videoPath = ((GalleryIntentData) getIntent().getSerializableExtra("mIntentData")).videoPath;
        this.finishOnBack = ((GalleryIntentData) getIntent().getSerializableExtra("mIntentData")).fullMode;
        try {
            this.player = e1.a_2.y(this, new DefaultTrackSelector(new x5.a_2.d_2(new a6.j_2(null, new SparseArray<Long>(), 2000, b6.e_2.a, false))));
            this.mediaSource = new h_2(Uri.parse(this.videoPath), 0);
            final a6.l_2 dataSource = new a6.l_2();
            try {
                // A failure to open the source is only logged, and the player is still wired to
                // it.
                dataSource.a(this.mediaSource);
            } catch (a6.l_2.a_2 e) {
                e.printStackTrace();
            }
            this.player.H(new l5.t_2(new q_2(dataSource.f, new g_2.a_2() {
                @Override
                public g_2 a() {
                    return dataSource;
                }
            }, new w4.e_2(), null, null)));
            // Playback starts as soon as the source is ready.
            this.player.e(true);
            this.playerView.setPlayer(this.player);
            this.playerView.setVisibility(0);
            this.player.r(2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // finishOnBack comes from fullMode. When it is false, the creations screen is opened
        // before this one closes.
        if (this.finishOnBack) {
            finish();
        } else {
            startActivity(new Intent(this, MyCreationActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed before super.onDestroy.
        s6.b_2 nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released and nulled on every pause, so onResume rebuilds it from the
        // intent through setupPlayer.
        if (this.player != null) {
            this.player.I();
            this.player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.player == null) {
            this.setupPlayer();
        }
    }
}
