/*
 * Shows the chosen images in a three-column grid where they are reordered by dragging, and wires
 * the back and next buttons to their listener classes. State is shared with other code through two
 * static fields. Code elsewhere sets needsRefresh and changedPosition, and onResume redraws that
 * one cell and clears the flag.
 */
package com.beldelix.weddingeffects.Activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;

import app.listeners.ArrangeBackClickListener;
import app.listeners.ArrangeNextClickListener;

import ui.adapters.ArrangeImagesAdapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import utils.ItemMoveCallback;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;


/**
 * Grid of three columns where chosen images are reordered by dragging, using ItemTouchHelper with
 * ItemMoveCallback.
 */
public class ArrangeImageActivity extends AppCompatActivity {
    /**
     * Consumed once. onResume clears it after the refresh, so a later resume does not redraw
     * again.
     */
    public static boolean needsRefresh;


    /**
     * The adapter position redrawn on the next resume while needsRefresh is set.
     */
    public static int changedPosition;
    public LinearLayout nextButton;
    public ImageView backButton;
    public ProgressBar progressBar;
    public RecyclerView arrangeRecycler;
    public ArrangeImagesAdapter adapter;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_arrange_images);
        this.nextButton = (LinearLayout) findViewById(R.id.dNext);
        this.progressBar = (ProgressBar) findViewById(R.id.dProgressBar);
        this.arrangeRecycler = (RecyclerView) findViewById(R.id.dArrangeImageRecycle);
        this.arrangeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.arrangeRecycler.setItemAnimator(new DefaultItemAnimator());

        ArrangeImagesAdapter arrangeImagesAdapter = new ArrangeImagesAdapter(this);
        this.adapter = arrangeImagesAdapter;
        // The callback wraps the adapter, so drag gestures are reported to the adapter that owns
        // the order.
        ItemTouchHelper arrangeImages = new ItemTouchHelper(new ItemMoveCallback(this.adapter));
        this.adapter.notifyDataSetChanged();

        // The helper must be attached to the RecyclerView to receive its touch events. The adapter
        // is set just after.
        arrangeImages.attachToRecyclerView(this.arrangeRecycler);
        this.arrangeRecycler.setAdapter(this.adapter);


        ImageView imageView = (ImageView) findViewById(R.id.dBack);
        this.backButton = imageView;
        imageView.setOnClickListener(new ArrangeBackClickListener(this));
        this.nextButton.setOnClickListener(new ArrangeNextClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows the next button and hides the progress bar, whatever state they were
        // left in.
        this.nextButton.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        RecyclerView.Adapter currentAdapter = this.adapter;
        // The null check covers a resume without an adapter. Only changedPosition is rebound
        // rather than the whole grid.
        if (currentAdapter != null && needsRefresh) {
            currentAdapter.notifyItemChanged(changedPosition);
            needsRefresh = false;
        }
    }
}
