/*
 * Provides a text-styling screen with an EditText and four option panels, of which showOnlyLayout
 * keeps one visible at a time. onCreate binds the views and attaches a listener object to each
 * toolbar button and to the opacity seek bar. It then fills three RecyclerViews, one from the
 * fonts asset folder and two from color resource arrays. The color arrays and previewBitmap are
 * static, so they are shared across instances and reachable through the class. Each listener
 * receives this activity, which is how it reaches the public views and fields.
 */
package com.beldelix.weddingeffects.Activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;

import app.listeners.TextEditClickListener;
import app.listeners.TextShadowToggleListener;
import app.listeners.TextOpacitySeekListener;
import app.listeners.TextBackgroundColorListener;
import app.listeners.TextEditColorSelectListener;
import app.listeners.FontSelectListener;
import app.listeners.TextEditHideClickListener;
import app.listeners.TextEditDoneClickListener;
import app.listeners.TextEditBackListener;
import app.listeners.TextEditRowListener;
import app.listeners.TextEditSubListener;

import ui.adapters.BackgroundColorAdapter;
import ui.adapters.TextColorAdapter;
import ui.adapters.FontStyleAdapter;

import utils.ClickAdapter;

import java.io.IOException;

public class TextEditActivity extends AppCompatActivity {

    public EditText editText;
    public ImageView backButton;
    /**
     * Filled in onCreate from R.array.textcolorarray; because it is static, each new instance
     * overwrites it.
     */
    public static int[] textColors;
    /**
     * Filled the same way from R.array.textcolorbgarray.
     */
    public static int[] backgroundColors;
    public LinearLayout fontStyleLayout;
    public LinearLayout editTextLayout;
    public LinearLayout shadowOpacityLayout;
    public LinearLayout textBgListLayout;
    public LinearLayout textColorLayout;
    public LinearLayout textOpacityLayout;
    public RecyclerView fontStyleRecycler;
    public RecyclerView textColorRecycler;
    public RecyclerView backgroundRecycler;
    public String[] fontNames;

    public LinearLayout opacityLayout, saveLayout, backgroundLayout, colorLayout, fontLayout, shadowLayout;
    public AppCompatSeekBar opacitySeekBar;

    /**
     * Starts false and is never written in this class; it is public, so code given the activity
     * can read or change it.
     */
    public boolean textSelected = false;
    /**
     * Static and not assigned in this class, so its value survives across instances until other
     * code replaces it.
     */
    public static Bitmap previewBitmap;

    /**
     * Does nothing when no view holds focus, because the soft keyboard is dismissed through the
     * focused view's window token; the flag 0 requests no extra hiding conditions.
     */
    public static void hideKeyboard(TextEditActivity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        setContentView(R.layout.activity_text_edit);
        this.editText = (EditText) findViewById(R.id.dEditText);
        this.backButton = (ImageView) findViewById(R.id.dBack);
        this.fontStyleLayout = (LinearLayout) findViewById(R.id.dFontStyleLiner);
        this.editTextLayout = (LinearLayout) findViewById(R.id.dEditTextLiner);
        this.shadowOpacityLayout = (LinearLayout) findViewById(R.id.dShadowOpacityLiner);
        this.textBgListLayout = (LinearLayout) findViewById(R.id.dTextBgLstLiner);
        this.textColorLayout = (LinearLayout) findViewById(R.id.dTextColorLiner);
        this.textOpacityLayout = (LinearLayout) findViewById(R.id.dTextOpacityLiner);
        this.backgroundRecycler = (RecyclerView) findViewById(R.id.dBackgroundRecycle);
        this.textColorRecycler = (RecyclerView) findViewById(R.id.dTextColorRecycle);
        this.fontStyleRecycler = (RecyclerView) findViewById(R.id.dFontStyleRecycle);

        opacitySeekBar = (AppCompatSeekBar) findViewById(R.id.dOpacitySeekBar);

        opacityLayout = (LinearLayout) findViewById(R.id.dOpacity);
        saveLayout = (LinearLayout) findViewById(R.id.dSave);
        backgroundLayout = (LinearLayout) findViewById(R.id.dBackground);
        colorLayout = (LinearLayout) findViewById(R.id.dColor);
        fontLayout = (LinearLayout) findViewById(R.id.dFont);
        shadowLayout = (LinearLayout) findViewById(R.id.dShadow);


        opacityLayout.setOnClickListener(new TextEditHideClickListener(this));
        saveLayout.setOnClickListener(new TextEditDoneClickListener(this));
        backButton.setOnClickListener(new TextEditBackListener(this));
        backgroundLayout.setOnClickListener(new TextEditRowListener(this));
        colorLayout.setOnClickListener(new TextEditSubListener(this));
        fontLayout.setOnClickListener(new TextEditClickListener(this));
        shadowLayout.setOnClickListener(new TextShadowToggleListener(this));

        // The initial progress is set before the listener is attached, so this setProgress call
        // does not reach TextOpacitySeekListener.
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setOnSeekBarChangeListener(new TextOpacitySeekListener(this));


        // The span counts give one font per row and five color swatches per row; for example, 12
        // colors lay out as rows of 5, 5 and 2.
        this.fontStyleRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        this.textColorRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        this.backgroundRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        TypedArray textColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        textColors = new int[textColorArray.length()];
        for (int i = 0; i < textColorArray.length(); i++) {
            // getColor returns the default 0 for an entry that is not a color. The recycle call
            // afterwards returns the TypedArray to the system, so it must not be read after that.
            textColors[i] = textColorArray.getColor(i, 0);
        }
        textColorArray.recycle();
        TypedArray bgColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        backgroundColors = new int[bgColorArray.length()];
        for (int i = 0; i < bgColorArray.length(); i++) {
            backgroundColors[i] = bgColorArray.getColor(i, 0);
        }
        bgColorArray.recycle();
        // The font panel is the one shown when the screen opens.
        showOnlyLayout(this.fontStyleLayout);
        try {
            // A failure here skips only the font list; the catch lets onCreate go on to set up
            // both color lists.
            this.fontNames = getAssets().list("fonts");
            if (!(this.fontNames == null)) {
                // Turn the bare font file names into asset paths
                int index = 0;
                while (true) {
                    String[] names = this.fontNames;
                    if (index >= names.length) {
                        break;
                    }
                    // Rewrites the array in place, because names and fontNames are the same array;
                    // for example, "a.ttf" becomes "fonts/a.ttf", the path form that asset loaders
                    // expect.
                    names[index] = "fonts/" + this.fontNames[index];
                    index++;
                }
                // The adapter and touch listener are attached only after every name has its
                // prefix, so FontStyleAdapter never sees a bare file name.
                this.fontStyleRecycler.setAdapter(new FontStyleAdapter(this.fontNames, this));
                RecyclerView recycler = this.fontStyleRecycler;
                ClickAdapter clickListener = new ClickAdapter(getApplicationContext(), new FontSelectListener(this));
                recycler.addOnItemTouchListener(clickListener);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int[] colors = textColors;
        if (!(colors == null)) {
            this.textColorRecycler.setAdapter(new TextColorAdapter(colors));
            RecyclerView recycler = this.textColorRecycler;
            ClickAdapter clickListener = new ClickAdapter(getApplicationContext(), new TextEditColorSelectListener(this));
            recycler.addOnItemTouchListener(clickListener);
        }
        int[] bgColors = backgroundColors;
        if (!(bgColors == null)) {
            // Unlike TextColorAdapter, this adapter also receives the activity.
            this.backgroundRecycler.setAdapter(new BackgroundColorAdapter(bgColors, this));
            RecyclerView recycler = this.backgroundRecycler;
            ClickAdapter clickListener  = new ClickAdapter(getApplicationContext(), new TextBackgroundColorListener(this));
            recycler.addOnItemTouchListener(clickListener);
        }
    }
    /**
     * Hides the four option panels and then shows the given one, so passing fontStyleLayout leaves
     * the three color and opacity panels GONE. editTextLayout and shadowOpacityLayout are not
     * touched here, so their visibility stays as it was.
     */
    public final void showOnlyLayout(LinearLayout linearLayout) {
        this.fontStyleLayout.setVisibility(View.GONE);
        this.textColorLayout.setVisibility(View.GONE);
        this.textBgListLayout.setVisibility(View.GONE);
        this.textOpacityLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

}
