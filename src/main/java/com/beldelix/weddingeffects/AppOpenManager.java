/*
 * Keeps the activity it was created for and the app-open unit id taken from AdConfig when it is
 * built. Nothing else here reads or acts on either value.
 */
package com.beldelix.weddingeffects;

import android.app.Activity;

import utils.AdConfig;

/**
 * App-open ad manager, started by StartActivity. It reads the app-open unit id the content server
 * sent; no app-open ad is ever served here, so nothing is shown.
 */
public class AppOpenManager {
    public final Activity activity;
    public final String adUnitId;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
        // The id is read once, so if AdConfig.appOpenId is changed later, this instance does not
        // see the change.
        this.adUnitId = AdConfig.appOpenId;
    }
}
