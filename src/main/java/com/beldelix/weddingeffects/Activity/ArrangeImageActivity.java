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

import f1.k_2;
import f1.n_2;

import utils.ItemMoveCallback;

import java.util.ArrayList;
import java.util.List;

import l.j_2;

import q0.e_2;

/**
 * Grid of three columns where the chosen images are reordered by dragging, using n_2 built around
 * ItemMoveCallback.
 */
public class ArrangeImageActivity extends j_2 {
    /**
     * Set from outside together with changedPosition. onResume redraws only that one item and then
     * clears the flag, so each change is applied once.
     */
    public static boolean needsRefresh;


    public static int changedPosition;
    public LinearLayout nextButton;
    public ImageView backButton;
    public ProgressBar progressBar;
    public RecyclerView arrangeRecycler;
    public ArrangeImagesAdapter adapter;


    @Override
    public void onBackPressed() {
        g.a();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_arrange_images);
        this.nextButton = (LinearLayout) findViewById(R.id.dNext);
        this.progressBar = (ProgressBar) findViewById(R.id.dProgressBar);
        this.arrangeRecycler = (RecyclerView) findViewById(R.id.dArrangeImageRecycle);
        this.arrangeRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        this.arrangeRecycler.setItemAnimator(new k_2());

        ArrangeImagesAdapter arrangeImagesAdapter = new ArrangeImagesAdapter(this);
        this.adapter = arrangeImagesAdapter;
        n_2 arrangeImages = new n_2(new ItemMoveCallback(this.adapter));
        this.adapter.notifyDataSetChanged();

        // Attach the touch helper to the recycler, detaching it from any previous one first
        RecyclerView newRecycler = this.arrangeRecycler;
        RecyclerView oldRecycler = arrangeImages.r;
        // Attaching to the recycler it already holds does nothing.
        if (oldRecycler != newRecycler) {
            if (oldRecycler != null) {
                oldRecycler.f0(arrangeImages);
                RecyclerView attachedRecycler = arrangeImages.r;
                RecyclerView.q_2 touchListener = arrangeImages.B;
                attachedRecycler.q.remove(touchListener);
                if (attachedRecycler.r == touchListener) {
                    attachedRecycler.r = null;
                }
                List<RecyclerView.o_2> attachListeners = arrangeImages.r.D;
                if (attachListeners != null) {
                    attachListeners.remove(arrangeImages);
                }
                for (int i = arrangeImages.p.size() - 1; i >= 0; i--) {
                    n_2.f_2 recoverAnimation = arrangeImages.p.get(0);
                    arrangeImages.m.a(arrangeImages.r, recoverAnimation.e);
                }
                arrangeImages.p.clear();
                arrangeImages.x = null;
                arrangeImages.y = -1;
                VelocityTracker velocityTracker = arrangeImages.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    arrangeImages.t = null;
                }
                n_2.e_2 gestureListener = arrangeImages.A;
                if (gestureListener != null) {
                    gestureListener.b = false;
                    arrangeImages.A = null;
                }
                if (arrangeImages.z != null) {
                    arrangeImages.z = null;
                }
            }
            // Once any old recycler is released, the new one is stored first, because every step
            // below reads it through the field r.
            arrangeImages.r = newRecycler;
            if (newRecycler != null) {
                Resources resources = newRecycler.getResources();
                // The swipe escape velocities and touch slop come from the new recycler's
                // resources and context, so they match its display density.
                arrangeImages.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                arrangeImages.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                arrangeImages.q = ViewConfiguration.get(arrangeImages.r.getContext()).getScaledTouchSlop();
                // Registers with the recycler three ways: through g(), as a touch listener in q,
                // and in the D listener list.
                arrangeImages.r.g(arrangeImages);
                RecyclerView attachedRecycler = arrangeImages.r;
                RecyclerView.q_2 touchListener = arrangeImages.B;
                attachedRecycler.q.add(touchListener);
                RecyclerView listenerRecycler = arrangeImages.r;
                // D starts out null on the recycler, so it is created on first use.
                if (listenerRecycler.D == null) {
                    listenerRecycler.D = new ArrayList<>();
                }
                listenerRecycler.D.add(arrangeImages);
                arrangeImages.A = arrangeImages.new e_2();
                arrangeImages.z = new e_2(arrangeImages.r.getContext(), arrangeImages.A);
            }
        }
        // The adapter is set only after the drag helper is attached.
        this.arrangeRecycler.setAdapter(this.adapter);


        ImageView imageView = (ImageView) findViewById(R.id.dBack);
        this.backButton = imageView;
        imageView.setOnClickListener(new ArrangeBackClickListener(this));
        this.nextButton.setOnClickListener(new ArrangeNextClickListener(this));
    }

    /**
     * Shows the next button again and hides the progress bar, so the controls come back when the
     * user returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.nextButton.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null && needsRefresh) {
            currentAdapter.notifyItemChanged(changedPosition);
            needsRefresh = false;
        }
    }
}
