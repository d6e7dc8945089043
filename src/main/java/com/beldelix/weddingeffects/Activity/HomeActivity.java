/*
 * Home screen that first copies a bundled raw resource into the app directory on the main thread,
 * then starts ThemeAssetExtractor on a background thread. Three cards launch the next screens. Two
 * open SelectImageActivity with the same intentData, set for multi-image or single-image mode
 * before each launch. The third opens ActVideoGallary with no extras.
 */
package com.beldelix.weddingeffects.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.beldelix.weddingeffects.R;

import app.listeners.ThemeAssetExtractor;

import models.GalleryIntentData;

import utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
    final public static int modeNone = 0;

    // Buffer used to copy the bundled raw resource to storage.
    public byte[] rawVideoBytes = null;

    /**
     * One instance is shared by both image cards, so isSingleImage holds whichever card was tapped
     * last.
     */
    public GalleryIntentData intentData = new GalleryIntentData();

    public ArrayList<String> pendingItems;

    public ArrayList<String> pendingPaths;
    public CircularRevealCardView multiImagesCard,singleImageCard,selectVideoCard;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Allocated on every onCreate. The copy loop below moves at most this many bytes per read.
        rawVideoBytes = new byte[3000000];
        File file = FileUtils.appDirectory;
        // mkdir creates only the last directory, not missing parents, and its result is not
        // checked.
        if (!file.exists()) {
            file.mkdir();
        }
        try {
            InputStream rawFileStream = getResources().openRawResource(R.raw._2);
            // FileOutputStream truncates an existing file, so each creation rewrites the copy from
            // the start.
            FileOutputStream outputStream = new FileOutputStream(new File(file, FileUtils.rawFileName));
            int rawLength;
            // Read until the end, as one read may return less than the whole resource.
            while ((rawLength = rawFileStream.read(rawVideoBytes)) != -1) {
                // Only rawLength bytes are written per pass. A 4,000,000-byte resource takes at
                // least two reads, e.g. 3,000,000 and then 1,000,000.
                outputStream.write(rawVideoBytes, 0, rawLength);
            }
            outputStream.close();
            rawFileStream.close();
        } catch (IOException e) {
            // An IOException is only printed, and the screen goes on to start the extractor thread
            // and wire the cards.
            e.printStackTrace();
        }
        // Started only after the raw copy has finished on the main thread.
        new Thread(new ThemeAssetExtractor(HomeActivity.this)).start();

        this.multiImagesCard= (CircularRevealCardView) findViewById(R.id.dMultiImagesVideo);
        this.singleImageCard= (CircularRevealCardView) findViewById(R.id.dSingleImageVideo);
        this.selectVideoCard= (CircularRevealCardView) findViewById(R.id.dSelectVideo);



        this.multiImagesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-image mode. The single-image card below sends the same object with this
                // flag set to true.
                intentData.isSingleImage=false;
                Intent intent = new Intent(HomeActivity.this, SelectImageActivity.class);
                intent.putExtra("mIntentData",intentData);
                startActivity(intent);
            }
        });

        this.singleImageCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentData.isSingleImage=true;
                Intent intent = new Intent(HomeActivity.this, SelectImageActivity.class);
                intent.putExtra("mIntentData",intentData);
                startActivity(intent);
            }
        });

        this.selectVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The video gallery gets no extras, unlike the two image-selection launches.
                Intent intent = new Intent(HomeActivity.this, ActVideoGallary.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
