/*
 * Screen for editing one image from MyApplication.selectedImages; the index arrives in the
 * GalleryIntentData extra and the bitmap is shown in editImageView. Bottom tools switch between
 * crop, filter, sticker, text and adjustment panels through selectTab. The three adjustment
 * sliders each redraw sourceBitmap through applyColorFilter with a color matrix, so the preview
 * reflects only the slider moved last. A crop result returned to onActivityResult replaces both
 * the shared list entry and sourceBitmap, so later slider changes start from the cropped image. A
 * banner ad is built after layout and follows the activity's pause, resume and destroy.
 */
package com.beldelix.weddingeffects.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.beldelix.weddingeffects.ImageCrop.CropImage;
import com.beldelix.weddingeffects.ImageCrop.CropImageView;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.StickerView.StickerView;
import com.beldelix.weddingeffects.Util.MyApplication;

import app.listeners.ImageCropClickListener;
import app.listeners.ImageEditAdListener;
import app.listeners.ImageEditBackClickListener;
import app.listeners.ImageEditDoneClickListener;
import app.listeners.ImageEditFirstToolClickListener;
import app.listeners.ImageEditFourthToolClickListener;
import app.listeners.ImageEditItemListener;
import app.listeners.FilterThumbnailLoader;
import app.listeners.ImageEditStickerRefreshListener;
import app.listeners.ImageEditTextToolClickListener;
import app.listeners.ImageEditThirdToolClickListener;

import ad.lifecycle.AdViewRequest;
import ad.lifecycle.AdaptiveBannerSize;
import ad.lifecycle.AdView;

import ui.adapters.StickerAdapter;
import ui.adapters.ThumbnailsAdapter;

import helpers.AdapterHelper;

import models.GalleryIntentData;

import utils.ActivityNavigator;
import utils.AdConfig;
import utils.ClickAdapter;
import utils.FileUtils;

import androidx.appcompat.app.AppCompatActivity;

public class ImageEditActivity extends AppCompatActivity implements ThumbnailsAdapter.ThumbnailListener {

    /**
     * Static, so it is shared by all instances and points at the sticker view of the instance
     * created most recently.
     */
    public static StickerView stickerView;
    public ConstraintLayout rootLayout;
    public ImageView editImageView, backButton, doneButton;
    public LinearLayout adjustmentLayout, cropButton, filterButton, stickerButton, textButton, bottomLayout,
            adjustmentButton;
    public SeekBar saturationSeekBar, contrastSeekBar, hueSeekBar;
    /**
     * Preview container whose aspect ratio onCreate fixes to 1:1 or 9:16.
     */
    public RelativeLayout mainLayout;
    /**
     * Unfiltered base image that every slider change draws from; replaced after a successful crop.
     */
    public Bitmap sourceBitmap;
    /**
     * These two lists are panels that selectTab shows and hides.
     */
    public RecyclerView stickerRecycle, filterRecycle;
    public String[] stickerNames;

    public StickerAdapter stickerAdapter;
    /**
     * Position in MyApplication.selectedImages of the image being edited; a successful crop is
     * written back to this slot.
     */
    public int imageIndex;
    public boolean fromIntentFlag;
    public ProgressBar progressBar;
    /**
     * Shown just before the filter thumbnail thread starts.
     */
    public Dialog loadingDialog;

    // Marks the tapped bottom tool as active and shows the panel that belongs to it
    public static void selectTab(ImageEditActivity activity, View view) {
        // All three panels are hidden first, so at most one is visible when the method returns.
        activity.stickerRecycle.setVisibility(View.GONE);
        activity.filterRecycle.setVisibility(View.GONE);
        activity.adjustmentLayout.setVisibility(View.GONE);
        LinearLayout bottom = activity.bottomLayout;
        // Each lookup needs the button to be a direct child of bottomLayout, because indexOfChild
        // returns -1 otherwise and getChildAt then gives null.
        bottom.getChildAt(bottom.indexOfChild(activity.cropButton)).setActivated(false);
        bottom.getChildAt(bottom.indexOfChild(activity.filterButton)).setActivated(false);
        bottom.getChildAt(bottom.indexOfChild(activity.textButton)).setActivated(false);
        bottom.getChildAt(bottom.indexOfChild(activity.stickerButton)).setActivated(false);
        bottom.getChildAt(bottom.indexOfChild(activity.adjustmentButton)).setActivated(false);
        // The tapped view must also be a direct child of bottomLayout, for the same reason.
        bottom.getChildAt(bottom.indexOfChild(view)).setActivated(true);
        ViewGroup panel;
        // Views are matched by identity against fresh findViewById lookups of the tool IDs.
        if (view == activity.findViewById(R.id.dSticker)) {
            panel = activity.stickerRecycle;
        } else {
            if (view == activity.findViewById(R.id.dAdjustment)) {
                activity.adjustmentLayout.setVisibility(View.VISIBLE);
                return;
            }
            // Any other tool, such as crop or text, leaves every panel hidden and only its own
            // button activated.
            if (view != activity.findViewById(R.id.dFilter)) {
                return;
            }
            panel = activity.filterRecycle;
        }
        panel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imag_edit);

        rootLayout = findViewById(R.id.dConstraintLayout);
        doneButton = findViewById(R.id.dDone);
        editImageView = findViewById(R.id.dEditImage);
        adjustmentLayout = findViewById(R.id.dAdjustmentLayout);
        adjustmentButton = findViewById(R.id.dAdjustment);
        cropButton = findViewById(R.id.dCrop);
        filterButton = findViewById(R.id.dFilter);
        stickerButton = findViewById(R.id.dSticker);
        textButton = findViewById(R.id.dText);
        bottomLayout = findViewById(R.id.dBottomLayout);
        mainLayout = findViewById(R.id.dMainRelative);
        filterRecycle = findViewById(R.id.dFilterRecycle);
        stickerRecycle = findViewById(R.id.dStrickerRecycle);
        saturationSeekBar = findViewById(R.id.SB_Brightness);
        contrastSeekBar = findViewById(R.id.dContrastSeekbar);
        hueSeekBar = findViewById(R.id.dSaturationSeekbar);
        progressBar = findViewById(R.id.dProgressBar);

        // Tapping the preview image goes to ImageEditStickerRefreshListener.
        editImageView.setOnClickListener(new ImageEditStickerRefreshListener(this));
        adjustmentButton.setOnClickListener(new ImageEditFirstToolClickListener(this));
        cropButton.setOnClickListener(new ImageCropClickListener(this));
        filterButton.setOnClickListener(new ImageEditThirdToolClickListener(this));
        stickerButton.setOnClickListener(new ImageEditFourthToolClickListener(this));
        textButton.setOnClickListener(new ImageEditTextToolClickListener(this));
        backButton = findViewById(R.id.dBack);
        backButton.setOnClickListener(new ImageEditBackClickListener(this));
        doneButton.setOnClickListener(new ImageEditDoneClickListener(this));
        doneButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // The mIntentData extra must be present; its imageIndex picks the image from the shared
        // list.
        imageIndex = ((GalleryIntentData) this.getIntent().getSerializableExtra("mIntentData")).imageIndex;
        fromIntentFlag = ((GalleryIntentData) this.getIntent().getSerializableExtra("mIntentData")).fromIntentFlag;
        sourceBitmap = MyApplication.selectedImages.get(imageIndex);

        // Changes only mainLayout's ratio: the root constraints are cloned, the ratio is set, and
        // the set is applied back.
        if (MyApplication.isSquare) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.setDimensionRatio(mainLayout.getId(), "1:1");
            constraintSet.applyTo(rootLayout);
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            constraintSet.setDimensionRatio(mainLayout.getId(), "9:16");
            constraintSet.applyTo(rootLayout);
        }

        stickerView = findViewById(R.id.dStickerView);
        editImageView.setImageBitmap(sourceBitmap);

        // onCreate already runs on the UI thread, so runOnUiThread runs this block at once instead
        // of queuing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.setStickerView(stickerView);
                stickerNames = ActivityNavigator.getStickers(ImageEditActivity.this);
                stickerAdapter = new StickerAdapter(stickerNames, ImageEditActivity.this);
                stickerRecycle.setHasFixedSize(true);
                AdapterHelper.setupRecycler(RecyclerView.HORIZONTAL, false, stickerRecycle);
                stickerRecycle.setAdapter(stickerAdapter);

                // Taps on sticker items are routed through ClickAdapter to ImageEditItemListener.
                stickerRecycle.addOnItemTouchListener(new ClickAdapter(getApplicationContext(), new ImageEditItemListener(ImageEditActivity.this)));

                LinearLayoutManager layoutManager = new LinearLayoutManager(ImageEditActivity.this, RecyclerView.HORIZONTAL, false);
                layoutManager.scrollToPosition(0);
                filterRecycle.setLayoutManager(layoutManager);
                filterRecycle.setHasFixedSize(true);
                // The loading dialog is shown before the thumbnail thread starts, so it is already
                // up while FilterThumbnailLoader runs.
                loadingDialog = FileUtils.showLoadingDialog(ImageEditActivity.this);
                Thread t = new Thread(new FilterThumbnailLoader(ImageEditActivity.this));
                t.start();

            }
        });
        // Applies filter type 2, saturation, to the original bitmap; each change replaces any
        // earlier adjustment in the preview.
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap a = applyColorFilter(sourceBitmap, progress, 2);
                editImageView.setImageBitmap(a);
                editImageView.invalidate();
            }
        });

        // Applies filter type 3, contrast, again starting from the unfiltered sourceBitmap.
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap a = applyColorFilter(sourceBitmap, progress, 3);
                editImageView.setImageBitmap(a);
                editImageView.invalidate();
            }
        });
        // This slider, bound to dSaturationSeekbar, applies filter type 1, the hue rotation.
        hueSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Bitmap a = applyColorFilter(sourceBitmap, progress, 1);
                editImageView.setImageBitmap(a);
                editImageView.invalidate();
            }
        });

        adContainer = findViewById(R.id.ad_view_container);
        // post delays the ad setup until the container has been laid out, so getWidth can return
        // its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create a new ad view.
                adView = new AdView(ImageEditActivity.this);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics = AdapterHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                // Banner width in dp: the container width, or the screen width if layout left it
                // at zero, divided by density; 1080 px at density 2.75 gives 392.
                int adWidth = (int) ((float) ((adContainer.getWidth() == 0F ? displayMetrics.widthPixels : adContainer.getWidth())) / displayMetrics.density);
                AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(ImageEditActivity.this, adWidth);
                AdViewRequest.Builder requestBuilder = AdapterHelper.createAdRequestBuilder(adView, adSize);
                AdViewRequest adRequest = new AdViewRequest(requestBuilder);
                adView.loadAd(adRequest);
                // ImageEditAdListener receives this activity as the banner's ad listener.
                adView.setAdListener(new ImageEditAdListener(ImageEditActivity.this));

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 203: result of the crop screen, 204: crop failed
        if (requestCode == 203) {
            CropImageView.CropResult result = null;
            if (intent != null) {
                // The extra is read under the key CROP_IMAGE_EXTRA_RESULT; result stays null when
                // no intent came back.
                result = (CropImage.ActivityResult) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.uri;
                String cropMessage = "CropUri==> " + resultUri;
                // The cropped image is loaded from its URI and stored over the original entry, so
                // the shared list holds the cropped version.
                MyApplication.selectedImages.set(imageIndex, ActivityNavigator.loadImage(resultUri.toString(), false));
                // sourceBitmap is re-read from the list, so the sliders now work on the cropped
                // image.
                sourceBitmap = MyApplication.selectedImages.get(imageIndex);
                editImageView.setImageBitmap(sourceBitmap);

            } else if (resultCode == 204) {
                try {
                    // Any exception while building the error toast is caught and only printed.
                    Toast.makeText(this, result.error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null until the posted setup runs, so each lifecycle method checks it before
        // use.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public FrameLayout adContainer;
    public AdView adView;

    // filterType: 1 = hue rotation, 2 = saturation, 3 = contrast
    public Bitmap applyColorFilter(Bitmap src, int level, int filterType) {
        String string = "SetColorFilter............... Ending " + src + "\t" + filterType + "\t" + level;
        ColorMatrix cm = null;

        // Starts empty; type 1 and type 3 replace it with a full matrix.
        float[] mat = new float[0];
        switch (filterType) {
            case 1:
                // The slider value becomes an angle in radians: 128 gives 1 rad, about 57 degrees.
                // At 0, cos is 1 and sin is 0, so the matrix below is the identity.
                double h = level / 128.0f;

                float cosVal = (float) Math.cos(h);
                float sinVal = (float) Math.sin(h);
                // Luminance weights for red, green and blue; rotating around this axis turns hue
                // while keeping perceived brightness.
                float lumR = 0.213f;
                float lumG = 0.715f;
                float lumB = 0.072f;
                // Each row gives one output channel as weights of the input red, green, blue and
                // alpha, plus an offset in the fifth column.
                mat = new float[]
                        {
                                lumR + cosVal * (1 - lumR) + sinVal * (-lumR), lumG + cosVal * (-lumG) + sinVal * (-lumG), lumB + cosVal * (-lumB) + sinVal * (1 - lumB), 0, 0,
                                lumR + cosVal * (-lumR) + sinVal * (0.143f), lumG + cosVal * (1 - lumG) + sinVal * (0.140f), lumB + cosVal * (-lumB) + sinVal * (-0.283f), 0, 0,
                                lumR + cosVal * (-lumR) + sinVal * (-(1 - lumR)), lumG + cosVal * (-lumG) + sinVal * (lumG), lumB + cosVal * (1 - lumB) + sinVal * (lumB), 0, 0,
                                0f, 0f, 0f, 1f, 0f,
                                0f, 0f, 0f, 0f, 1f
                        };
                cm = null;
                break;
            case 2:
                cm = new ColorMatrix();
                // setSaturation treats 1 as unchanged and 0 as grayscale, so level 128 leaves
                // colors as they are and level 0 removes them.
                cm.setSaturation(level / 128.0f);
                break;
            case 3:
                cm = null;
                // The contrast factor is 1 at level 0. At level 128 it is 2 and translate is
                // (-0.5*2+0.5)*255 = -127.5, so a channel value v maps to 2v - 127.5 and mid-gray
                // 127.5 stays put.
                float contrast = (level / 128f) + 1;
                float translate = (-.5f * contrast + .5f) * 255.f;
                mat = new float[]
                        {
                                contrast, 0, 0, 0, translate,
                                0, contrast, 0, 0, translate,
                                0, 0, contrast, 0, translate,
                                0, 0, 0, 1, 0};
                cm = new ColorMatrix();
                cm.set(mat);
                break;
            default:
                cm = null;
                break;

        }
        // The result has the source's size and the RGB_565 format, so no alpha channel is kept.
        Bitmap bmResult = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmResult);
        Paint paint = new Paint();
        // Type 2 uses the ColorMatrix built by setSaturation; the other types pass the raw float
        // array straight to the filter.
        if (filterType == 2)
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
        else
            paint.setColorFilter(new ColorMatrixColorFilter(mat));
        // An identity Matrix draws the source unscaled at the origin, so it exactly fills the new
        // bitmap of the same size.
        c.drawBitmap(sourceBitmap, new Matrix(), paint);
        System.gc();
        return bmResult;
    }

}
