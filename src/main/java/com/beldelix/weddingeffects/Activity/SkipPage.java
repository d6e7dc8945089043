/*
 * Shows a splash screen that sends one Volley request and opens StartActivity after 2500 ms,
 * whether or not the request has answered. JsonResponseListener and ErrorLogListener handle the
 * reply. A message with what == 1 on handler fills serviceRecycler from
 * MyApplication.serviceItems.
 */
package com.beldelix.weddingeffects.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.Util.MyApplication;

import app.listeners.ErrorLogListener;
import app.listeners.JsonResponseListener;
import app.listeners.SkipPageRequest;

import ui.adapters.ApiAdapter;

import models.ApiItem;

import com.android.volley.DefaultRetryPolicy;

import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class SkipPage extends AppCompatActivity {
    public RecyclerView serviceRecycler;
    public Handler handler;
    public ApiAdapter serviceAdapter;
    public MyApplication app;

    /**
     * The handler is made in the constructor on the thread creating the activity. Returning false
     * lets Handler.handleMessage run after this callback as well.
     */
    public SkipPage() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    ArrayList<ApiItem> arrayList = MyApplication.serviceItems;
                    ApiAdapter.ApiItemListener ml = new ApiAdapter.ApiItemListener() {
                    };
                    // The adapter gets an empty listener, so item callbacks keep the interface
                    // defaults.
                    serviceAdapter = new ApiAdapter(SkipPage.this, arrayList, ml);
                    serviceRecycler.setAdapter(serviceAdapter);
                }
                return false;
            }
        });
    }

    /**
     * Implemented in native code; its result is passed as the request's third argument.
     */
    public native String Bubble();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        LinearLayout linAd = findViewById(R.id.linAd);
        LinearLayout linInternet = findViewById(R.id.linInternet);
        LinearLayout linPlease = findViewById(R.id.linPlease);
        serviceRecycler = findViewById(R.id.recService);
        CardView cardRetry = findViewById(R.id.cardRetry);
        app = (MyApplication) getApplicationContext();
        CircularRevealCardView cardSkip = findViewById(R.id.cardSkip);
        ArrayList<ApiItem> mDummyModelList = new ArrayList<>();
        SkipPageRequest request = new SkipPageRequest(this, 1, Bubble(), new JsonResponseListener(SkipPage.this, mDummyModelList), new ErrorLogListener(SkipPage.this));
        // 90 s timeout, one retry and backoff multiplier 1.0, so the retry keeps the same 90 s
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
        Volley.newRequestQueue(SkipPage.this).add(request);

        // Leaves after 2.5 s; the request may still be running, and its listeners hold this
        // activity.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SkipPage.this, StartActivity.class);
                        startActivity(intent);
                        finish();

                    }
                },
                2500);


    }

}
