/*
 * Lists the device's videos grouped by folder and, from the chosen item, opens a dialog for
 * choosing a square or vertical output format. onCreate binds the views, resets the static
 * selection and folder lists, shows a loading dialog and starts LoadVideosRunnable on a new thread
 * with this activity. FolderAdapter and PhotoAdapter have no lists of their own. Both read the
 * static folderList on every bind and count, and PhotoAdapter shows only the bucket at its
 * folderIndex. A banner ad is built in a posted runnable, so the container's measured width can
 * size it.
 */
package com.beldelix.weddingeffects.Activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;
import com.bumptech.glide.Glide;
import com.beldelix.weddingeffects.Util.MyApplication;

import ad.lifecycle.AdaptiveBannerSize;
import ad.lifecycle.AdView;
import ad.lifecycle.AdViewRequest;

import helpers.AdapterHelper;

import app.listeners.GalleryAdListener;
import app.listeners.GalleryFolderClickListener;
import app.listeners.LoadVideosRunnable;
import app.listeners.SquareFormatClickListener;
import app.listeners.VerticalFormatClickListener;
import app.listeners.VideoGalleryBackListener;
import app.listeners.VideoGalleryItemClickListener;
import app.listeners.VideoItemClickListener;

import models.GalleryIntentData;
import models.ImageBucket;
import models.ImageItem;

import utils.AdConfig;
import utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

public class ActVideoGallary extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance and by the listener classes. onCreate replaces it
     * with an empty list, and showFormatDialog reads element 0, so at least one item must be
     * selected before that dialog opens.
     */
    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Static bucket list indexed by position in both adapters. Each bucket's images list is read
     * by position as well.
     */
    public static ArrayList<ImageBucket> folderList = new ArrayList<>();
    public Dialog formatDialog;
    public LinearLayout nextLayout;
    public FolderAdapter folderAdapter;
    public PhotoAdapter photoAdapter;
    public RecyclerView folderRecycler;
    public RecyclerView photosRecycler;
    public TextView titleView;
    public ImageView backButton;
    public LinearLayout selectedImagesLayout;
    public Dialog loadingDialog;
    public boolean isGalleryLoaded;
    public AdView adView;
    public FrameLayout adContainer;


    /**
     * Static helper that stores the dialog in the activity's formatDialog field. It starts with
     * square selected (isSquare true, formatType 1, square tick shown, vertical tick hidden). Both
     * format listeners get the two tick views so they can swap them, and Continue gets a
     * GalleryIntentData whose videoPath is the first selected item's absolute path.
     */
    public static void showFormatDialog(final ActVideoGallary act_gallery) {
        try {
            act_gallery.formatDialog = new Dialog(act_gallery,R.style.WideDialog);
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or
            // the call throws.
            act_gallery.formatDialog.requestWindowFeature(1);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own background is
            // drawn.
            act_gallery.formatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            act_gallery.formatDialog.setCancelable(true);
            act_gallery.formatDialog.setContentView(R.layout.dialog_layout_format);
            act_gallery.formatDialog.show();
            final ImageView imageView = (ImageView) act_gallery.formatDialog.findViewById(R.id.dSquareSelected);
            final ImageView imageView2 = (ImageView) act_gallery.formatDialog.findViewById(R.id.dVerticalSelected);
            MyApplication.isSquare = true;
            MyApplication.formatType = 1;
            imageView.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            // Needs a non-empty selectedImages. With an empty list, get(0) throws after the dialog
            // is already shown, and the catch below only prints it.
            File file=new File(selectedImages.get(0).path);
            GalleryIntentData intentData = new GalleryIntentData();
            intentData.videoPath=file.getAbsolutePath();
            ((LinearLayout) act_gallery.formatDialog.findViewById(R.id.dSquareLayout)).setOnClickListener(new SquareFormatClickListener(act_gallery, imageView, imageView2));
            ((LinearLayout) act_gallery.formatDialog.findViewById(R.id.dVerticalLayout)).setOnClickListener(new VerticalFormatClickListener(act_gallery, imageView, imageView2));

            ((LinearLayout) act_gallery.formatDialog.findViewById(R.id.dContinue)).setOnClickListener(new VideoGalleryItemClickListener(act_gallery,intentData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Calls super.onBackPressed(), the default back action that finishes the screen, and then
     * resets the title.
     */
    @Override
    public void onBackPressed() {
        // The default back action runs first, and the title is reset after it.
        super.onBackPressed();
        try {
            titleView.setText("Video Gallery");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);
        selectedImagesLayout = (LinearLayout) findViewById(R.id.dSelectedImagesLiner);
        nextLayout = (LinearLayout) findViewById(R.id.dNext);
        photosRecycler = (RecyclerView) findViewById(R.id.dPhotosRecycle);
        folderRecycler = (RecyclerView) findViewById(R.id.dFolderRecycle);
        // The video grid shows three items per row.
        photosRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        TextView noImagesView = (TextView) findViewById(R.id.dImagesNoFound);
        titleView = (TextView) findViewById(R.id.dTitle);
        ImageView imageView = (ImageView) findViewById(R.id.dBack);
        this.backButton = imageView;
        imageView.setOnClickListener(new VideoGalleryBackListener(this));
        // Each time the screen is created it starts with no selection, discarding any earlier
        // picks held in the static list.
        selectedImages = new ArrayList<>();
        selectedImagesLayout.setVisibility(View.GONE);
        nextLayout.setVisibility(View.GONE);
        this.loadingDialog = FileUtils.showLoadingDialog(this);

        // Empties the old list object and then swaps in a new one, so the reload started below
        // begins from an empty folder list.
        folderList.clear();
        folderList=new ArrayList<>();
        // Loading runs off the main thread, so onCreate returns without waiting for it.
        new Thread(new LoadVideosRunnable(ActVideoGallary.this)).start();

        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // post defers this until after layout, when getWidth returns the measured size. A width
        // still at 0 falls back to the full screen width.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                AdView newAdView = new AdView(ActVideoGallary.this);ActVideoGallary.this.adView = newAdView;
                ActVideoGallary.this.adView.setAdUnitId(AdConfig.bannerAdUnitId);
                // Clears the container so it holds exactly one ad view.
                ActVideoGallary.this.adContainer.removeAllViews();
                ActVideoGallary.this.adContainer.addView(ActVideoGallary.this.adView);
                DisplayMetrics metrics = AdapterHelper.getDisplayMetrics(ActVideoGallary.this.getWindowManager().getDefaultDisplay());
                float f = metrics.density;
                float width = ActVideoGallary.this.adContainer.getWidth();
                if (width == 0.0f) {
                    width=(float)metrics.widthPixels;
                }
                // Pixels become dp for AdaptiveBannerSize.forWidth: 1080 px at density 3.0
                // gives 360.
                int i = (int) (width / f);
                AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(ActVideoGallary.this, i);
                AdViewRequest.Builder builder = AdapterHelper.createAdRequestBuilder(ActVideoGallary.this.adView, adSize);
                AdViewRequest adRequest = new AdViewRequest(builder);
                ActVideoGallary.this.adView.loadAd(adRequest);
                ActVideoGallary.this.adView.setAdListener(new GalleryAdListener(ActVideoGallary.this));
            }
        });


    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy. The null check covers a screen closed
        // before the posted runnable created it.
        AdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Binds one row per bucket in folderList. Each row shows the bucket's first image as its
     * thumbnail, the last path segment as its name, and the image count.
     */
    public class FolderAdapter extends RecyclerView.Adapter {
        public final ActVideoGallary activity = ActVideoGallary.this;

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView folderName;
            public TextView imageCount;

            public FolderViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.dImageIcon);
                this.folderName = (TextView) view.findViewById(R.id.dFolderName);
                this.imageCount = (TextView) view.findViewById(R.id.dImageCount);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FolderViewHolder(AdapterHelper.inflate(viewGroup,R.layout.image_folder_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
            // Glide is outside the try, so every bucket needs at least one image, or images.get(0)
            // throws out of onBindViewHolder.
            Glide.with(ActVideoGallary.this.getApplicationContext()).load(ActVideoGallary.folderList.get(i).images.get(0).path).into(folderViewHolder.thumbnail);
            try {
                // The File is used only to take the last path component, e.g.
                // "/storage/DCIM/Camera" gives "Camera".
                File file = new File(ActVideoGallary.folderList.get(i).name);
                folderViewHolder.folderName.setText(file.getName());
                // A TextView scrolls a marquee only while it is selected, so this lets a long name
                // scroll if the layout sets marquee ellipsizing.
                folderViewHolder.folderName.setSelected(true);
                // A bucket with 12 images shows "(12)".
                folderViewHolder.imageCount.setText("(" + ActVideoGallary.folderList.get(i).images.size() + ")");
                // The listener gets this adapter, the position and the folder File.
                folderViewHolder.thumbnail.setOnClickListener(new GalleryFolderClickListener(this, i, file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return ActVideoGallary.folderList.size();
        }
    }

    /**
     * Shows the images of the single bucket folderList.get(folderIndex). folderIndex must stay
     * within folderList's size, or getItemCount throws.
     */
    public class PhotoAdapter extends RecyclerView.Adapter {
        public final ActVideoGallary activity = ActVideoGallary.this;
        public int folderIndex;

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public ImageView selectorIcon;

            public PhotoViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.dImageIcon);
                this.selectorIcon = (ImageView) view.findViewById(R.id.dImageSelector);
            }
        }

        public PhotoAdapter(int i) {
            this.folderIndex = i;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PhotoViewHolder(AdapterHelper.inflate(viewGroup,R.layout.photos_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            try {
                Glide.with(ActVideoGallary.this).load(ActVideoGallary.folderList.get(this.folderIndex).images.get(i).path).into(photoViewHolder.thumbnail);
                // Only the selected/unselected icon depends on selectedCount. A count of 0 shows
                // the unselect drawable, and any other value shows the select drawable.
                if (ActVideoGallary.folderList.get(this.folderIndex).images.get(i).selectedCount == 0) {
                    photoViewHolder.selectorIcon.setImageResource(R.drawable.unselect_img);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(ActVideoGallary.folderList.get(this.folderIndex).images.get(i).selectedCount);
                    photoViewHolder.selectorIcon.setImageResource(R.drawable.select_img);
                }
                // The click listener receives this adapter and the bound position.
                photoViewHolder.thumbnail.setOnClickListener(new VideoItemClickListener(this, i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return ActVideoGallary.folderList.get(this.folderIndex).images.size();
        }
    }
}
