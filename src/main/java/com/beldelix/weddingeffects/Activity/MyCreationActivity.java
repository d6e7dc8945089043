/*
 * Gallery of finished videos. On create it lists the files in FileUtils.videoOutputDir, sorts them
 * with FileSorter.FILE_COMPARATOR and shows their absolute paths in a two-column grid, or shows
 * the empty-state text instead. MyCreationItemCallback receives the same list and adapter as the
 * grid, so item actions can act on both. A banner ad is added once its container is laid out, then
 * resumed and destroyed along with the activity.
 */
package com.beldelix.weddingeffects.Activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;

import app.listeners.MyCreationAdBannerHider;
import app.listeners.MyCreationItemCallback;

import ad.lifecycle.AdViewRequest;
import ad.lifecycle.AdaptiveBannerSize;
import ad.lifecycle.AdView;

import ui.adapters.MyCreationAdapter;

import helpers.AdapterHelper;

import utils.AdConfig;
import utils.FileSorter;
import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.app.AppCompatActivity;

public class MyCreationActivity extends AppCompatActivity {
    public RecyclerView creationRecycle;
    public TextView noVideoText;
    public ImageView backButton;
    public FrameLayout adContainer;
    public AdView adView;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        creationRecycle = findViewById(R.id.dMyCreationRecycle);
        noVideoText = findViewById(R.id.dNoVideo);

        backButton = findViewById(R.id.dBack);
        // The back button takes the same path as the system back key.
        backButton.setOnClickListener(view -> onBackPressed());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        creationRecycle.setHasFixedSize(true);
        creationRecycle.setLayoutManager(gridLayoutManager);


        File directory;
        File[] files;
        // The grid is shown only when the app directory and the output directory both exist and
        // the directory holds at least one file; otherwise the empty-state text shows.
        if (FileUtils.appDirectory.exists() && (directory = FileUtils.videoOutputDir).exists()
                && (files = directory.listFiles()).length > 0) {
            // Sorting happens before the paths are collected, so the comparator fixes the
            // on-screen order.
            Arrays.sort(files, FileSorter.FILE_COMPARATOR);
            ArrayList<String> filePaths = new ArrayList<>();
            for (File file : files) {
                filePaths.add(file.getAbsolutePath());
            }
            // This one list is handed to both the adapter and its listener, so they share it.
            ArrayList<String> list = new ArrayList<>();
            list.addAll(filePaths);
            MyCreationAdapter adapter = new MyCreationAdapter(this, list);
            creationRecycle.setAdapter(adapter);
            // The listener is attached after setAdapter and receives the same list and adapter
            // instance.
            adapter.listener = new MyCreationItemCallback(this, list, adapter);
            noVideoText.setVisibility(View.GONE);
            creationRecycle.setVisibility(View.VISIBLE);
        } else {
            noVideoText.setVisibility(View.VISIBLE);
            creationRecycle.setVisibility(View.GONE);
        }
        adContainer = findViewById(R.id.ad_view_container);
        // Posted so the container has a width; if it is still zero, the screen width is used, for
        // example 720 px at density 2 gives 360 dp.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create a new ad view.
                adView = new AdView(MyCreationActivity.this);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics = AdapterHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                int adWidth = (int) ((float) ((adContainer.getWidth() == 0F ? displayMetrics.widthPixels : adContainer.getWidth())) / displayMetrics.density);
                AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(MyCreationActivity.this, adWidth);
                AdViewRequest.Builder requestBuilder = AdapterHelper.createAdRequestBuilder(adView, adSize);
                AdViewRequest adRequest = new AdViewRequest(requestBuilder);
                adView.loadAd(adRequest);
                // MyCreationAdBannerHider receives this activity as the banner's ad listener.
                adView.setAdListener(new MyCreationAdBannerHider(MyCreationActivity.this));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
