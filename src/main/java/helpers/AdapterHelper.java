/*
 * Static wrappers that the adapters and screens call in place of the platform calls: inflating a
 * row from the parent's context, filling a DisplayMetrics from a Display, attaching a
 * LinearLayoutManager, wrapping text in a StringBuilder, and preparing a banner request. None of
 * them holds state.
 */
package helpers;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.lifecycle.AdView;
import ad.lifecycle.AdViewRequest;
import ad.lifecycle.AdaptiveBannerSize;

/**
 * Small helpers of the adapters and screens: row inflation, display metrics, a linear layout
 * manager, and the banner request builder.
 */
public class AdapterHelper {
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from parent's context, but the view is attached to root only when
        // attachToRoot is true. Adapters pass false so that RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * Gives the RecyclerView a LinearLayoutManager; every caller passes 0 (horizontal), false.
     */
    public static void setupRecycler(int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout));
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Sets the adaptive banner size on the view and returns a new request builder.
     */
    public static AdViewRequest.Builder createAdRequestBuilder(AdView adView, AdaptiveBannerSize adSize) {
        // The caller builds and loads the request; this method only fixes the size first.
        adView.setAdSize(adSize);
        return new AdViewRequest.Builder();
    }
}
