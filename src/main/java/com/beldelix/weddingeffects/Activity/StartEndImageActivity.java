/*
 * Lets the user pick a start frame and an end frame from bundled assets, each shown in a large
 * preview above a list of thumbnails. onCreate lists the asset folders chosen by
 * MyApplication.isSquare and builds full asset paths from them. It sizes both preview containers
 * to 1:1 or 9:16 and wires each list to a FrameAdapter plus a ClickAdapter touch listener. The two
 * panels share one screen and are switched with selectTab, which hides both before showing one.
 * Every listener is built with this activity, so the public fields and static positions are
 * reachable from them.
 */
package com.beldelix.weddingeffects.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;

import app.listeners.StartEndBackClickListener;
import app.listeners.StartEndConfirmClickListener;
import app.listeners.StartEndNextClickListener;
import app.listeners.EndImageSelectListener;
import app.listeners.StartEndSaveClickListener;
import app.listeners.StartImageSelectListener;

import ui.adapters.FrameAdapter;

import utils.ActivityNavigator;
import utils.ClickAdapter;

import helpers.AdapterHelper;

import java.io.IOException;
import java.util.ArrayList;

public class StartEndImageActivity extends AppCompatActivity {
    /**
     * Static, so the value outlives this instance and is shared by all instances; it starts at 1,
     * the same index onCreate uses for the first start preview.
     */
    public static int startPosition = 1;
    /**
     * End-list counterpart of startPosition, matching the endImagePaths[1] preview that onCreate
     * loads.
     */
    public static int endPosition = 1;
    public AppCompatButton endButton;
    /**
     * Holds the bitmap shown in endImageView; onCreate sets it to the frame at index 1.
     */
    public Bitmap endBitmap;
    public ImageView endImageView;
    public RecyclerView endImageRecycler;
    public FrameAdapter endImageAdapter;
    /**
     * Full asset paths such as "Insta/end/a.png", built in onCreate; the array is empty when
     * listing the folder throws.
     */
    public String[] endImagePaths;
    public AppCompatButton startButton;
    public Bitmap startBitmap;
    public ImageView startImageView;
    public RecyclerView startImageRecycler;
    public FrameAdapter startImageAdapter;
    /**
     * Start-frame counterpart of endImagePaths, for example "Whtsapp/start/a.png" when isSquare is
     * false.
     */
    public String[] startImagePaths;
    public LinearLayout nextLayout;
    public RelativeLayout endRootLayout;
    public RelativeLayout startRootLayout;
    public ConstraintLayout startConstraintLayout;
    public ConstraintLayout endConstraintLayout;

    public ProgressBar progressBar;

    public LinearLayout startTabLayout;
    public LinearLayout endTabLayout;
    public ImageView backButton;

    // Resets both tabs to the unselected look, then highlights the given button and shows its layout
    public static void selectTab(StartEndImageActivity singleActivity, AppCompatButton appCompatButton, LinearLayout linearLayout) {
        singleActivity.startButton.setBackground(singleActivity.getResources().getDrawable(R.drawable.background_layout));
        singleActivity.startButton.setTextColor(singleActivity.getResources().getColor(R.color.bgcolor));
        singleActivity.startTabLayout.setVisibility(View.GONE);
        singleActivity.endButton.setBackground(singleActivity.getResources().getDrawable(R.drawable.background_layout));
        singleActivity.endButton.setTextColor(singleActivity.getResources().getColor(R.color.bgcolor));
        singleActivity.endTabLayout.setVisibility(View.GONE);
        appCompatButton.setBackground(singleActivity.getResources().getDrawable(R.drawable.background));
        appCompatButton.setTextColor(singleActivity.getResources().getColor(R.color.white));
        linearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status bar; this is set before setContentView so the first layout pass already
        // uses the full-screen window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_end_imag);
        endButton= findViewById(R.id.dEnd);
        startButton = findViewById(R.id.dStart);
        endConstraintLayout =  findViewById(R.id.dEndConstraintLayout);
        startConstraintLayout =  findViewById(R.id.dStartConstraintLayout);
        nextLayout= findViewById(R.id.dNext);
        endImageView=findViewById(R.id.dEndImage);
        startImageView=findViewById(R.id.dStartImage);
        endTabLayout = findViewById(R.id.dMainEndLiner);
        startTabLayout = findViewById(R.id.dMainStartLiner);
        progressBar = findViewById(R.id.dProgressBar);
        endRootLayout = findViewById(R.id.dEndRootMainRelative);
        startRootLayout = findViewById(R.id.dStartRootMainRalative);
        endImageRecycler = findViewById(R.id.dEndImageRecycle);
        startImageRecycler = findViewById(R.id.dStartImageRecycle);
        backButton = findViewById(R.id.dBack);
         // Each listener receives this activity, which gives it access to the public views,
         // bitmaps and path arrays above.
         endButton.setOnClickListener(new StartEndSaveClickListener(this));
        startButton.setOnClickListener(new StartEndConfirmClickListener(this));
        nextLayout.setOnClickListener(new StartEndNextClickListener(this));
       backButton.setOnClickListener(new StartEndBackClickListener(this));

            // Collect the asset paths of the start frames for the selected format
            try {

      String[] files = new String[0];
                // AssetManager.list returns bare file names, so each one is prefixed with its
                // folder to form a path that can be opened from assets; MyApplication.isSquare
                // picks which folder pair is read.
                if (MyApplication.isSquare) {
                    files = this.getAssets().list("Insta/start");
                    if (files != null) {
                        ArrayList<String> nameArray = new ArrayList<String>();
                        for (int i = 0; i < files.length; i++) {
                            nameArray.add("Insta/start" + "/" + files[i]);
                        }
                        // Example: a file "a.png" in the square set becomes "Insta/start/a.png".
                        files = nameArray.toArray(new String[nameArray.size()]);
                    }
                } else {
                    files = this.getAssets().list("Whtsapp/start");

                    if (files != null) {
                        ArrayList<String> nameArray = new ArrayList<String>();
                        for (int i = 0; i < files.length; i++) {
                            nameArray.add("Whtsapp/start" + "/" + files[i]);
                        }

                        files = nameArray.toArray(new String[nameArray.size()]);

                    }
                }


                startImagePaths=files;
            } catch (IOException e) {
                e.printStackTrace();
                // Falling back to an empty array keeps startImagePaths non-null when it is handed
                // to FrameAdapter.
                startImagePaths=new String[0];
            }


        // Collect the asset paths of the end frames for the selected format
        try {

            String[] files = new String[0];
            if (MyApplication.isSquare) {
                files = this.getAssets().list("Insta/end");
                if (files != null) {
                    ArrayList<String> nameArray = new ArrayList<String>();
                    for (int i = 0; i < files.length; i++) {
                        nameArray.add("Insta/end" + "/" + files[i]);
                    }
                    files = nameArray.toArray(new String[nameArray.size()]);
                }
            } else {
                files = this.getAssets().list("Whtsapp/end");

                if (files != null) {
                    ArrayList<String> nameArray = new ArrayList<String>();
                    for (int i = 0; i < files.length; i++) {
                        nameArray.add("Whtsapp/end" + "/" + files[i]);
                    }

                    files = nameArray.toArray(new String[nameArray.size()]);

                }
            }
            endImagePaths =files;
        } catch (IOException e) {
            e.printStackTrace();
            endImagePaths=new String[0];
        }


        // Cloning copies the layout's current constraints, so applying the set back changes only
        // the preview container's dimension ratio.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(startConstraintLayout);
        if (MyApplication.isSquare) {
            constraintSet.setDimensionRatio(startRootLayout.getId(), "1:1");

        } else {
            // When one side is constrained, "9:16" gives a portrait box whose height is 16/9 of
            // its width; for example, 360 px wide becomes 640 px tall.
            constraintSet.setDimensionRatio(startRootLayout.getId(), "9:16");
        }

        constraintSet.applyTo(startConstraintLayout);
        // The end preview gets the same ratio through its own ConstraintSet, so both panels show
        // frames in the same shape.
        ConstraintSet constraintSet1 = new ConstraintSet();
        constraintSet1.clone(endConstraintLayout);
        if (MyApplication.isSquare) {
            constraintSet1.setDimensionRatio(endRootLayout.getId(), "1:1");

        } else {
            constraintSet1.setDimensionRatio(endRootLayout.getId(), "9:16");
        }
        constraintSet1.applyTo(endConstraintLayout);

        endImageAdapter = new FrameAdapter(endImagePaths, this);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the adapter
        // contents, so item changes do not force it to re-measure itself.
        endImageRecycler.setHasFixedSize(true);
        AdapterHelper.setupRecycler(0, false , endImageRecycler);
        endImageRecycler.setAdapter(endImageAdapter);
        // Index 1 is read directly, so the end folder must hold at least two files; this is the
        // second listed entry, matching endPosition's initial value of 1.
        endBitmap = ActivityNavigator.loadAssetBitmap(this, endImagePaths[1]);
        endImageView.setImageBitmap(endBitmap);
        RecyclerView endRecycler = endImageRecycler;
        // The selection listener is wrapped in a ClickAdapter and attached as an item touch
        // listener on the whole RecyclerView, not on individual rows.
        ClickAdapter endClickListener = new ClickAdapter(getApplicationContext(), new EndImageSelectListener(this));
        endRecycler.addOnItemTouchListener(endClickListener);

        startImageAdapter = new FrameAdapter(startImagePaths, this);
        startImageRecycler.setHasFixedSize(true);
        AdapterHelper.setupRecycler(0, false , startImageRecycler);
        startImageRecycler.setAdapter(startImageAdapter);
        // The start folder has the same requirement of at least two entries as the end folder.
        startBitmap = ActivityNavigator.loadAssetBitmap(this, startImagePaths[1]);
        startImageView.setImageBitmap(startBitmap);
        RecyclerView startRecycler = startImageRecycler;
        ClickAdapter startClickListener = new ClickAdapter(getApplicationContext(), new StartImageSelectListener(this));
        startRecycler.addOnItemTouchListener(startClickListener);

    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, so the progress bar is hidden and the next
        // button shown again, whatever state they were left in when the activity paused.
        progressBar.setVisibility(View.GONE);
        nextLayout.setVisibility(View.VISIBLE);

        super.onResume();
    }
}
