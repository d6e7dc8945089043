/*
 * Keeps the state that the screens share in static fields, and keeps the one Application instance,
 * which onCreate stores so that getInstance works from any screen afterwards. The Application is
 * created before any activity runs, so onCreate is where the native library is loaded and the
 * screen size is recorded. The Volley queue is built on the first getRequestQueue call and reused
 * after that, so every request goes through one queue bound to the application context.
 */
package com.beldelix.weddingeffects.Util;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import models.ApiItem;
import models.EffectItem;

/**
 * The application object. It holds the state the screens share: the chosen output format, the
 * one list of working bitmaps, the service and effect lists, and one Volley request queue. It
 * also loads the native library behind SkipPage.Bubble() and SelectEffectActivity.Filter() and
 * Effect().
 */
public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();
    /**
     * Null until onCreate runs.
     */
    private static MyApplication instance;

    /**
     * Export size in pixels, set by the format dialogs: 800x800 for square, otherwise 720x1280.
     */
    public static int videoWidth = 800, videoHeight = 800;
    /**
     * The screen's pixel size, set in onCreate from the display metrics.
     */
    public static int screenWidth, screenHeight;
    /**
     * The format chosen in the format dialogs: square (1:1, the "1" frame folders) when true,
     * vertical (9:16, the "2" frame folders) when false. formatType is the same choice as a number,
     * 1 square and 2 vertical.
     */
    public static boolean isSquare = true;
    public static int formatType = 1;
    public static boolean isFirstLoad;
    /**
     * Set after an effect download, so the video editor restarts its effect preview on return.
     */
    public static boolean needsReload;

    /**
     * The one list of working bitmaps: filled from the chosen photos, reordered on the arrange
     * screen, edited in place by the image editor, framed by the start and end images, and read
     * by the video editors.
     */
    public static final ArrayList<Bitmap> selectedImages = new ArrayList<>();
    /**
     * The service list from the content server (the "more apps" rows).
     */
    public static ArrayList<ApiItem> serviceItems = new ArrayList<>();
    /**
     * The effects offered for download, one EffectItem per entry.
     */
    public static ArrayList<EffectItem> effectList = new ArrayList<>();

    private RequestQueue requestQueue;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Loaded once per process, so the native methods are bound before any screen calls them.
        System.loadLibrary("natives");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use with the application context, so it outlives any
        // activity that asks for it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }
}
