/*
 * Runs the home screen. It requests an interstitial on open, puts the Start and My Creation
 * buttons behind storage permissions and that ad, and offers share, rate and privacy links. When
 * more than one service item is loaded, it lists them shuffled in serviceRecycler. It then builds
 * a native ad loader through the adclient classes, using FallbackAdLoader when building fails, and
 * loads it with a request naming one test device. Back opens an exit-confirmation dialog instead
 * of closing at once.
 */
package com.beldelix.weddingeffects.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.beldelix.weddingeffects.AppOpenManager;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import app.listeners.StartAdListener;
import app.listeners.StartNativeAdListener;

import ad.lifecycle.AdLoader;
import ad.lifecycle.AdViewRequest;
import ad.lifecycle.InterstitialAd;

import ui.adapters.ApiAdapter;

import checks.Checks;

import java.util.ArrayList;
import java.util.Collections;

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

import adcore.AdFeatureFlags;
import adcore.NativeAdCallback;
import adcore.AdapterCreator;
import adcore.AdExecutor;
import adcore.AdFlags;
import adcore.AdLogger;

import models.ApiItem;

import utils.AdConfig;
import utils.AdLoadCallback;

public class StartActivity extends AppCompatActivity {
    public RecyclerView serviceRecycler;
    public CircularRevealCardView startCard, myCreationCard;
    public LinearLayout shareLayout, rateLayout, privacyLayout, adLayout;
    public ArrayList<ApiItem> shuffledItems = new ArrayList<>();
    public adnative.NativeAd nativeAd;
    /**
     * Both storage permissions are requested together by Permissions.check on each button tap.
     */
    public String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public MyApplication app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        adLayout = findViewById(R.id.linAd);
        AdConfig adConfig = AdConfig.getInstance(this);
        AdViewRequest.Builder requestBuilder = new AdViewRequest.Builder();
        AdViewRequest interstitialRequest = new AdViewRequest(requestBuilder);
        // The interstitial is requested as the screen opens; the button handlers later call showAd
        // on AdConfig.getInstance.
        InterstitialAd.load(this, AdConfig.interstitialAdUnitId, interstitialRequest, new AdLoadCallback(adConfig));

        AppOpenManager appOpenManager = new AppOpenManager(this);
        app = (MyApplication) getApplicationContext();
        startCard = findViewById(R.id.dStart);
        serviceRecycler = findViewById(R.id.recService);
        myCreationCard = findViewById(R.id.dMyCreation);
        shareLayout = findViewById(R.id.dShare);
        rateLayout = findViewById(R.id.dRate);
        privacyLayout = findViewById(R.id.rprivacypolicy);
        startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation waits for the permission grant and then for showAd's onComplete, so
                // HomeActivity opens only after the ad step ends. A denial only shows a toast.
                Permissions.check(StartActivity.this, PERMISSIONS, null, null, new PermissionHandler() {
                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGranted() {
                        AdConfig.getInstance(StartActivity.this).showAd(new AdConfig.AdShowCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(StartActivity.this, HomeActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
        myCreationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission and ad gate as the Start button, leading to MyCreationActivity
                // instead.
                Permissions.check(StartActivity.this, PERMISSIONS, null, null, new PermissionHandler() {
                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(context, "Allow Permission First !", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onGranted() {
                        AdConfig.getInstance(StartActivity.this).showAd(new AdConfig.AdShowCallback() {
                            @Override
                            public void onComplete() {
                                Intent intent = new Intent(StartActivity.this, MyCreationActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String appName = getResources().getString(R.string.app_name);
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = "https://play.google.com/store/apps/details?id=";
                    // The text is the app name, a prompt, then the store link with this package
                    // name appended.
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, appName + ":-\n\n" + "Please download via below link. " + "\n\n" + shareBody + getPackageName());
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A market: URI needs a store app to handle it; without one,
                    // ActivityNotFoundException is caught and a toast is shown.
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Error , Please try Again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from a string resource and opens in whatever app handles
                // ACTION_VIEW.
                String url = getResources().getString(R.string.privacypolicy);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        // Needs more than one item. shuffledItems is assigned the same list object, so the shuffle
        // reorders MyApplication.serviceItems itself, and the adapter shows that shuffled order.
        if (MyApplication.serviceItems.size() > 1) {
            adLayout.setVisibility(View.VISIBLE);
            shuffledItems = MyApplication.serviceItems;
            Collections.shuffle(shuffledItems);
            ApiAdapter serviceAdapter = new ApiAdapter(this, MyApplication.serviceItems, new StartAdListener(this));
            serviceRecycler.setAdapter(serviceAdapter);
        }
        String s = AdConfig.nativeAdUnitId;

        Checks.checkNotNull(this, "context cannot be null");
        AdLoaderFactory adLoaderBuilder = AdClientRegistry.instance.loaderFactory;
        AdapterCreator callbackContainer = new AdapterCreator();
        // The second create argument is false; the result is cast to NativeAdService, which the
        // calls below need.
        NativeAdService builder = (NativeAdService) new AdLoaderBuilder(adLoaderBuilder, this, s, callbackContainer).create(this, false);

        StartNativeAdListener listener = new StartNativeAdListener(this);
        try {
            // The listener is wrapped in NativeAdCallback; if adding it throws RemoteException,
            // the warning is logged and loading goes ahead without it.
            builder.addNativeAdListener(new NativeAdCallback(listener));
        } catch (RemoteException e) {
            AdLogger.warn("Failed to add google native ad listener", e);
        }
        AdRequestConverter adSize = AdRequestConverter.instance;
        AdLoader adLoader = null;
        // A RemoteException from buildLoader swaps in a FallbackAdLoader, so adLoader is set on
        // both paths before it is used below.
        try {
            adLoader = new AdLoader(this, builder.buildLoader(), adSize);
        } catch (RemoteException e) {
            AdLogger.error("Failed to build AdLoader.", e);
            FallbackAdLoaderDelegate nativeAdOptionsBuilder = new FallbackAdLoaderDelegate();
            adLoader = new AdLoader(this, new FallbackAdLoader(nativeAdOptionsBuilder), adSize);
        }

        AdRequestConfig adRequestConfig = new AdRequestConfig();
        // Adds one device id to the request's test devices.
        adRequestConfig.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestData adRequest = new AdRequestData(adRequestConfig);
        // Initialized with the loader's context before the flags below are read.
        AdFlags.initialize(adLoader.context);
        // With both flags true the load runs on AdExecutor.background. Otherwise it is made here,
        // and a RemoteException is only logged.
        boolean isEnabled = ((Boolean) AdFeatureFlags.backgroundLoading.get()).booleanValue() && ((Boolean) AdSettings.instance.flags.get(AdFlags.loadOnBackground)).booleanValue();
        if (isEnabled) {
            AdExecutor.background.execute(new ad.lifecycle.AdLoadTask(adLoader, adRequest));
        } else {
            try {
                adLoader.service.loadAd(adLoader.converter.convert(adLoader.context, adRequest));
            } catch (RemoteException e) {
                AdLogger.error("Failed to load ad.", e);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. The activity closes only through the dialog's Yes button,
        // while No or a back press just dismisses the dialog.
        final Dialog d = new Dialog(StartActivity.this, R.style.WideDialog);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setCancelable(true);
        d.setContentView(R.layout.dialog_exit);

        TextView dNo = d.findViewById(R.id.dNo);
        dNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        TextView dYes = d.findViewById(R.id.dYes);
        dYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
                finish();
            }
        });
        d.show();
    }

    @Override
    public void onDestroy() {
        // Releases the native ad if one was stored, before the activity is torn down.
        if (nativeAd != null) nativeAd.destroy();
        super.onDestroy();
    }
}
