/*
 * Gallery picker that shows image folders and their photos in grids, keeps a strip of chosen
 * images and shows an adaptive banner ad. onCreate reads GalleryIntentData from the intent; when
 * it asks for a single image, the selected strip and the next button are hidden. It empties the
 * static bucketList and selectedImages and starts ImageQueryTask on its own thread while a loading
 * dialog is shown. The three inner adapters read those static lists by position and hand
 * themselves, a position and a view or file to listener classes. showFormatDialog lets the user
 * pick square or vertical, writes the video size to MyApplication and starts SelectImageLoadTask
 * on a new thread. The ad's pause, resume and destroy follow the activity's lifecycle.
 */
package com.beldelix.weddingeffects.Activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;
import com.bumptech.glide.Glide;
import com.beldelix.weddingeffects.Util.MyApplication;

import app.listeners.SelectImageClickListener;
import app.listeners.RemoveSelectedImageListener;
import app.listeners.ImageSelectNextClickListener;
import app.listeners.SelectImageBackListener;
import app.listeners.SelectImageAdListener;
import app.listeners.SelectImageLoadTask;
import app.listeners.ImageQueryTask;
import app.listeners.FolderSelectListener;

import ad.lifecycle.AdView;

import helpers.AdapterHelper;

import models.GalleryIntentData;
import models.ImageBucket;
import models.ImageItem;

import utils.AdConfig;
import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class SelectImageActivity extends AppCompatActivity {
    /**
     * Stays null until the runnable posted in onCreate runs, which is why the lifecycle methods
     * check for null.
     */
    public AdView adView;
    public LinearLayout selectedLayout, loadLayout, nextLayout;
    public TextView titleText, countText, noImagesText;
    /**
     * hideSelection is copied from GalleryIntentData.isSingleImage.
     */
    public boolean hideSelection, bucketExists;
    public RecyclerView folderRecycler, photosRecycler, selectedRecycler;
    public ImageView backButton;
    public Dialog loadingDialog;
    public Dialog formatDialog;
    public PhotoAdapter photoAdapter;
    public FolderAdapter folderAdapter;
    public SelectedImageAdapter selectedAdapter;
    /**
     * Static, so it is shared by every instance and by the adapters; nothing in this class adds
     * buckets to it.
     */
    public static ArrayList<ImageBucket> bucketList = new ArrayList<>();
    /**
     * Replaced with a fresh list in each onCreate; SelectedImageAdapter reads it by position.
     */
    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public FrameLayout adContainer;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Title reset after super.onBackPressed(); the try keeps a failure from breaking back
            // handling.
            titleText.setText("Gallery");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        selectedLayout = findViewById(R.id.dSelectedImagesLiner);
        loadLayout = findViewById(R.id.dLoadImagesLayout);
        nextLayout = findViewById(R.id.dNext);
        photosRecycler = findViewById(R.id.dPhotosRecycle);
        folderRecycler = findViewById(R.id.dFolderRecycle);
        selectedRecycler = findViewById(R.id.dSelectIedImagesRecycle);
        photosRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        countText = findViewById(R.id.dCountImage);
        noImagesText = findViewById(R.id.dImagesNoFound);
        titleText = findViewById(R.id.dTitle);
        nextLayout.setOnClickListener(new ImageSelectNextClickListener(SelectImageActivity.this));
        backButton = findViewById(R.id.dBack);
        backButton.setOnClickListener(new SelectImageBackListener(SelectImageActivity.this));
        selectedImages = new ArrayList<>();
        // The extra must be present under "mIntentData", or the next line throws
        // NullPointerException.
        GalleryIntentData mIntentData = (GalleryIntentData) getIntent().getSerializableExtra("mIntentData");
        hideSelection = mIntentData.isSingleImage;
        // clear() empties the old list for anyone still holding it, and a new list then replaces
        // the reference.
        bucketList.clear();
        bucketList = new ArrayList<>();
        loadingDialog = FileUtils.showLoadingDialog(SelectImageActivity.this);
        // The query runs off the UI thread while the loading dialog stays on screen.
        new Thread(new ImageQueryTask(SelectImageActivity.this)).start();
        if (hideSelection) {
            selectedLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }
        selectedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedAdapter = new SelectedImageAdapter();
        selectedRecycler.setAdapter(selectedAdapter);
        //banner ad
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posting waits until the container has been laid out, so getWidth() can return its real
        // width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create a new ad view.
                adView = new AdView(SelectImageActivity.this);
                adView.setAdUnitId(AdConfig.bannerAdUnitId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // Request an ad.
                DisplayMetrics metrics = AdapterHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = metrics.density;
                float containerWidth = adContainer.getWidth();
                // A width of 0 falls back to the full screen width in pixels.
                if (containerWidth == 0) containerWidth = metrics.widthPixels;
                // Converts pixels to dp for the adaptive size, for example 1080 px at density 2.75
                // gives (int) 392.7 = 392.
                int adWidth = (int) (containerWidth / density);
                ad.lifecycle.AdaptiveBannerSize adSize = ad.lifecycle.AdaptiveBannerSize.forWidth(SelectImageActivity.this, adWidth);

                ad.lifecycle.AdViewRequest.Builder builder = AdapterHelper.createAdRequestBuilder(adView, adSize);
                ad.lifecycle.AdViewRequest adRequest = new ad.lifecycle.AdViewRequest(builder);
                adView.loadAd(adRequest);
                // The listener is attached after loadAd is called and receives this activity.
                adView.setAdListener(new SelectImageAdListener(SelectImageActivity.this));
            }
        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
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
    /**
     * Every time the dialog opens, the format resets to square (isSquare true, formatType 1)
     * before any choice is made.
     */
    public void showFormatDialog() {
        try {
            formatDialog = new Dialog(SelectImageActivity.this, R.style.WideDialog);
            formatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            formatDialog.setCancelable(true);
            formatDialog.setContentView(R.layout.dialog_layout_format);
            formatDialog.setCanceledOnTouchOutside(true);
            formatDialog.show();
            MyApplication.isSquare = true;
            // formatType is 1 for square and 2 for vertical, kept in step with isSquare by each
            // click handler.
            MyApplication.formatType = 1;
            final ImageView squareSelected = (ImageView) formatDialog.findViewById(R.id.dSquareSelected);
            final ImageView verticalSelected = (ImageView) formatDialog.findViewById(R.id.dVerticalSelected);
            final ImageView landscapeSelected = (ImageView) formatDialog.findViewById(R.id.dLandscapSelected);
            squareSelected.setVisibility(View.VISIBLE);
            verticalSelected.setVisibility(View.GONE);
            landscapeSelected.setVisibility(View.GONE);
            LinearLayout continueLayout = (LinearLayout) formatDialog.findViewById(R.id.dContinue);
            LinearLayout squareLayout = (LinearLayout) formatDialog.findViewById(R.id.dSquareLayout);
            LinearLayout verticalLayout = (LinearLayout) formatDialog.findViewById(R.id.dVerticalLayout);
            squareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each handler sets both static values and shows only its own check mark.
                    MyApplication.isSquare = true;
                    MyApplication.formatType = 1;
                    squareSelected.setVisibility(View.VISIBLE);
                    verticalSelected.setVisibility(View.GONE);
                    landscapeSelected.setVisibility(View.GONE);
                }
            });
            verticalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication.isSquare = false;
                    MyApplication.formatType = 2;
                    squareSelected.setVisibility(View.GONE);
                    verticalSelected.setVisibility(View.VISIBLE);
                    landscapeSelected.setVisibility(View.GONE);
                }
            });

            continueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int width = 0, height = 0;
                    // The size depends on isSquare alone: 800×800 when square, otherwise 720×1280.
                    if (MyApplication.isSquare) {
                        width = 800;
                        height = 800;
                        MyApplication.videoWidth = width;
                    } else {
                        width = 720;
                        height = 1280;
                        MyApplication.videoWidth = width;
                    }
                    // Height is written after the branch; width is set inside each branch.
                    MyApplication.videoHeight = height;
                    formatDialog.dismiss();
                    // This clears MyApplication.selectedImages, a different list from this
                    // activity's static selectedImages.
                    MyApplication.selectedImages.clear();
                    // Replaces the loadingDialog field with a new dialog whose text is changed to
                    // "Processing..." before the load thread starts.
                    loadingDialog = FileUtils.showLoadingDialog(SelectImageActivity.this);
                    AppCompatTextView text = (AppCompatTextView) loadingDialog.findViewById(R.id.dDilaogText);

                    text.setText("Processing...");
                    new Thread(new SelectImageLoadTask(SelectImageActivity.this)).start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds each selected image into the horizontal strip at the bottom of the screen.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageHolder> {
        /**
         * Lets code that holds only the adapter reach the outer activity.
         */
        public final SelectImageActivity activity = SelectImageActivity.this;
        @Override
        public SelectedImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SelectedImageHolder(AdapterHelper.inflate(viewGroup, R.layout.selected_image_item, viewGroup, false));
        }
        @Override
        public void onBindViewHolder(SelectedImageHolder selectedImageHolder, final int i) {
            try {
                Glide.with(SelectImageActivity.this).load(selectedImages.get(i).path).into(selectedImageHolder.image);
                // The remove listener gets this adapter and the position i from the moment of
                // binding.
                selectedImageHolder.removeButton.setOnClickListener(new RemoveSelectedImageListener(SelectedImageAdapter.this, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return selectedImages.size();
        }
        public class SelectedImageHolder extends RecyclerView.ViewHolder {
            public ImageView image, removeButton;
            public SelectedImageHolder(View view) {
                super(view);
                image = view.findViewById(R.id.dImageIcon);
                removeButton = view.findViewById(R.id.dRemove);
            }
        }
    }
    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
        public final SelectImageActivity activity = SelectImageActivity.this;
        @Override
        public FolderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FolderHolder(AdapterHelper.inflate(viewGroup, R.layout.image_folder_item, viewGroup, false));
        }
        @Override
        public void onBindViewHolder(FolderHolder folderHolder, final int i) {
            // Sits outside the try, so each bucket must hold at least one image or binding throws.
            Glide.with(SelectImageActivity.this.getApplicationContext()).load(bucketList.get(i).images.get(0).path).into(folderHolder.image);
            try {
                // The bucket name is treated as a path and only its last part is shown, so
                // "/storage/emulated/0/DCIM/Camera" displays "Camera".
                File file = new File(bucketList.get(i).name);
                folderHolder.folderName.setText(file.getName());
                // The selected state is what TextView needs for marquee scrolling when the layout
                // turns it on.
                folderHolder.folderName.setSelected(true);
                // Shows the bucket's image count in brackets, for example "(12)".
                folderHolder.count.setText("(" + bucketList.get(i).images.size() + ")");
                // A tap on the folder thumbnail passes this adapter, the bucket position and its
                // File to FolderSelectListener.
                folderHolder.image.setOnClickListener(new FolderSelectListener(FolderAdapter.this, i, file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return bucketList.size();
        }
        public class FolderHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public TextView folderName,
            count;
            public FolderHolder(View view) {
                super(view);
                image = view.findViewById(R.id.dImageIcon);
                folderName = view.findViewById(R.id.dFolderName);
                count = view.findViewById(R.id.dImageCount);
            }
        }
    }

    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {
        public final SelectImageActivity activity = SelectImageActivity.this;
        /**
         * Fixed when the adapter is built; every bind and the item count index bucketList with it,
         * so it must stay in range.
         */
        public int bucketPosition;
        public PhotoAdapter(int i) {
            bucketPosition = i;
        }
        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoHolder(AdapterHelper.inflate(viewGroup, R.layout.photos_item, viewGroup, false));
        }
        @Override
        public void onBindViewHolder(PhotoHolder photoHolder, final int i) {
            try {
                Glide.with(SelectImageActivity.this).load(bucketList.get(bucketPosition).images.get(i).path).into(photoHolder.image);
                // A selectedCount of 0 shows the unselected icon and any other value the selected
                // one; the count itself is not displayed.
                if (bucketList.get(bucketPosition).images.get(i).selectedCount == 0) {
                    photoHolder.selector.setImageResource(R.drawable.unselect_img);
                } else {
                    int n = bucketList.get(bucketPosition).images.get(i).selectedCount;
                    new StringBuilder().append("").append(n);
                    photoHolder.selector.setImageResource(R.drawable.select_img);
                }
                // The holder is passed along so the listener can change this cell's selector icon
                // without a rebind.
                photoHolder.image.setOnClickListener(new SelectImageClickListener(PhotoAdapter.this, i, photoHolder));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public int getItemCount() {
            return bucketList.get(bucketPosition).images.size();
        }
        public class PhotoHolder extends RecyclerView.ViewHolder {
            public ImageView image, selector;
            public PhotoHolder(View view) {
                super(view);
                image = view.findViewById(R.id.dImageIcon);
                selector = view.findViewById(R.id.dImageSelector);
            }
        }
    }
}
