/*
 * Builds the slideshow preview and the exported video for several images. onCreate wires tabs,
 * lists and listeners, resets the static effect flags and calls applyEffect. applyEffect renders
 * every frame on a worker thread through renderFrames, makeSlide, drawTransition and drawFace,
 * then hands the paths back on the UI thread. The preview is a Handler tick that decodes one JPEG
 * every 1000 / fps ms and keeps the MediaPlayer at the same time. applyPending and effectChanged,
 * shared with the effect listener and onResume, keep one render pass at a time and re-render a
 * change made during one. prepareExport must run before createVideo.
 */
package com.beldelix.weddingeffects.Activity;

import Jni.FFmpegCmd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.StickerView.StickerView;
import com.beldelix.weddingeffects.Util.MyApplication;
import com.beldelix.weddingeffects.nativetempltegoogle.TemplateView;

import app.listeners.AdBannerCallback;
import app.listeners.CreateVideoClickListener;
import app.listeners.HideBannerRunnable;
import app.listeners.MultiImageStickerSelectListener;
import app.listeners.MultiImageFrameSelectListener;
import app.listeners.MultiImageDebugClickListener;
import app.listeners.MultiImageEditClickListener;
import app.listeners.MultiImageFirstClickListener;
import app.listeners.MultiImageEffectSelectListener;
import app.listeners.MultiImageNextClickListener;
import app.listeners.MultiImagePlayListener;
import app.listeners.MultiImagePreviewTapListener;
import app.listeners.MultiImageSecondClickListener;
import app.listeners.MultiImageTextClickListener;
import app.listeners.MultiImageThirdClickListener;
import app.listeners.OpenEffectClickListener;
import app.listeners.ShowBannerRunnable;

import ad.lifecycle.AdView;
import ad.lifecycle.AdViewRequest;
import ad.lifecycle.AdaptiveBannerSize;

import adnative.NativeAd;

import ui.adapters.ArrangeImagesAdapter;
import ui.adapters.Effect3dAdapter;
import ui.adapters.FrameAdapter;
import ui.adapters.StickerAdapter;

import models.GalleryIntentData;

import utils.ActivityNavigator;
import utils.AdConfig;
import utils.ClickAdapter;
import utils.FileUtils;

import helpers.AdapterHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Editor for several images. Each image and the transition to the next one are rendered in the
 * chosen 3D effect as JPEG frames into one segment folder under FileUtils.imageDir
 * ("000/img01.jpg" ...); the preview plays these frames with the music, and the export joins the
 * folders through CreateVideoClickListener's concat list.
 */
public class MultiImageEditVideoActivity extends AppCompatActivity {

    /**
     * Static, so the listeners reach it without the activity. Holds the preview tick and the
     * banner tasks.
     */
    public static Handler handler = new Handler();
    /**
     * Static so MultiImageStickerSelectListener adds to it directly; onCreate points it at this
     * screen's view and passes that view to FileUtils.setStickerView.
     */
    public static StickerView stickerView;
    /** Effect positions 0 and 19 are the default effect, a plain cross-fade. */
    public static boolean isDefaultEffect = true;
    /** True while the renderer is idle: a new effect is then rendered at once. */
    public static boolean applyPending;
    /** Set when the effect changes during a pass; the pass then renders once more. */
    public static boolean effectChanged;

    /** The app-wide list of selected bitmaps, start and end frames included. */
    public List<Bitmap> imageList = MyApplication.selectedImages;
    /**
     * Images shown per second of video; MultiImageNextClickListener asks the music screen for
     * imageList.size() / imagesPerSegment + 1 seconds, the length the renderer gives the video.
     */
    public int imagesPerSegment = 1;
    /**
     * Frame rate of the rendered frames, the preview tick and the export: at 25 a tick lasts 1000
     * / 25 = 40 ms, and frame 100 sits at 4000 ms.
     */
    public int fps = 25;
    /** Frames per image (one second); the last image holds for two. */
    public int framesPerImage = 25;
    /**
     * The last 13 of an image's 25 frames are the transition and the first 25 - 13 = 12 hold the
     * slide; it must stay at or below framesPerImage or the hold count goes negative.
     */
    public int transitionFrames = 13;
    /**
     * Position tapped in the effect list; applyEffect uses 0 in its place while isDefaultEffect is
     * set.
     */
    public int selectedEffect = 0;
    /**
     * Index in framePaths of the next frame the tick shows. It is kept across onPause, so the
     * preview resumes where it stopped, and reset only by clearPreview, the wrap and a seek.
     */
    public int playbackPosition = 0;
    /**
     * Set by startPreview and cleared by stopPreview and pausePreview; onActionClick picks between
     * pause and start by it.
     */
    public boolean isPlaying = false;
    /**
     * Absolute JPEG paths in playing order. The field is always replaced as a whole, never added
     * to, so the UI thread never sees a list that renderFrames is still filling.
     */
    public ArrayList<String> framePaths = new ArrayList<>();
    /**
     * Set by prepareExport; createVideo passes it to ffmpeg as the second input, so it must be set
     * first.
     */
    public String overlayPath;

    public ConstraintLayout rootLayout;
    public RelativeLayout mainRelative, playPauseRelative;
    public FrameLayout bitmapFrame, adContainer;
    public ImageView previewImage, frameImage, playButton;
    public View processingLayout;
    public View bannerLayout;
    public TextView timeText;
    public SeekBar seekBar;
    public LinearLayout firstTab, secondTab, thirdTab, editButton, textLayout;
    public LinearLayout effectLayout, frameLayout, stickerLayout, editLayout;
    public LinearLayout nextButton, saveButton, moreEffectButton;
    public RecyclerView effectRecycler, frameRecycler, stickerRecycler, editRecycler;

    public Effect3dAdapter effectAdapter;
    public FrameAdapter frameAdapter;
    public StickerAdapter stickerAdapter;
    public RecyclerView.Adapter editAdapter;
    public String[] frameNames, stickerNames;

    public GalleryIntentData intentData = new GalleryIntentData();
    public MediaPlayer mediaPlayer;
    public Runnable playbackRunnable, hideBannerTask;
    public Dialog loadingDialog;
    public TemplateView nativeTemplate;
    public NativeAd nativeAd;
    /**
     * Null until showBannerAd runs, hence the null checks in onResume, onPause and onDestroy.
     */
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_edit_video);
        rootLayout = findViewById(R.id.dConstraintLayout);
        mainRelative = findViewById(R.id.dMainRelative);
        previewImage = findViewById(R.id.dPreviewImage);
        playPauseRelative = findViewById(R.id.dPlayPauseRelative);
        bitmapFrame = findViewById(R.id.dBitmapFrame);
        frameImage = findViewById(R.id.dFrameImage);
        playButton = findViewById(R.id.dPlayPause);
        processingLayout = findViewById(R.id.dProcessingLayout);
        timeText = findViewById(R.id.dTimeText);
        seekBar = findViewById(R.id.dSeekBar);
        effectLayout = findViewById(R.id.dEffectLiner);
        frameLayout = findViewById(R.id.dFrameLiner);
        stickerLayout = findViewById(R.id.dStickerLiner);
        editLayout = findViewById(R.id.dEditLiner);
        effectRecycler = findViewById(R.id.dEffectRecycle);
        frameRecycler = findViewById(R.id.dFrameRecycle);
        stickerRecycler = findViewById(R.id.dStickerRecycle);
        editRecycler = findViewById(R.id.dEditRecycle);
        firstTab = findViewById(R.id.dEffect);
        secondTab = findViewById(R.id.dFrame);
        thirdTab = findViewById(R.id.dStickers);
        editButton = findViewById(R.id.dEdit);
        textLayout = findViewById(R.id.dText);
        nextButton = findViewById(R.id.dNext);
        saveButton = findViewById(R.id.dSave);
        moreEffectButton = findViewById(R.id.dMoreEffectImage);
        bannerLayout = findViewById(R.id.dAdBanner);
        adContainer = findViewById(R.id.ad_view_container);

        firstTab.setOnClickListener(new MultiImageFirstClickListener(this));
        secondTab.setOnClickListener(new MultiImageSecondClickListener(this));
        thirdTab.setOnClickListener(new MultiImageThirdClickListener(this));
        editButton.setOnClickListener(new MultiImageEditClickListener(this));
        textLayout.setOnClickListener(new MultiImageTextClickListener(this));
        nextButton.setOnClickListener(new MultiImageNextClickListener(this));
        saveButton.setOnClickListener(new CreateVideoClickListener(this));
        moreEffectButton.setOnClickListener(new OpenEffectClickListener(this));
        playButton.setOnClickListener(new MultiImagePlayListener(this));
        playPauseRelative.setOnClickListener(new MultiImagePreviewTapListener(this));
        processingLayout.setOnClickListener(new MultiImageDebugClickListener(this));

        FileUtils.clearState();
        stickerView = findViewById(R.id.dStickerView);
        FileUtils.setStickerView(stickerView);

        // The preview takes the ratio of the chosen format.
        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the layout's current constraints, so only the ratio differs when applyTo
        // writes them back.
        constraintSet.clone(rootLayout);
        if (MyApplication.isSquare) {
            constraintSet.setDimensionRatio(mainRelative.getId(), "1:1");
        } else {
            constraintSet.setDimensionRatio(mainRelative.getId(), "9:16");
        }
        constraintSet.applyTo(rootLayout);

        effectAdapter = new Effect3dAdapter(this);
        effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectRecycler.setAdapter(effectAdapter);
        // Taps arrive through a touch listener on the RecyclerView rather than through the
        // adapter, and reach MultiImageEffectSelectListener with the position.
        effectRecycler.addOnItemTouchListener(new ClickAdapter(getApplicationContext(), new MultiImageEffectSelectListener(this)));

        // Kept in fields because the frame and sticker listeners index these arrays with the
        // tapped position; the same arrays feed the adapters, so positions match.
        frameNames = ActivityNavigator.getFrames(this);
        frameAdapter = new FrameAdapter(frameNames, this);
        frameRecycler.setHasFixedSize(true);
        frameRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.addOnItemTouchListener(new ClickAdapter(getApplicationContext(), new MultiImageFrameSelectListener(this)));

        stickerNames = ActivityNavigator.getStickers(this);
        stickerAdapter = new StickerAdapter(stickerNames, this);
        stickerRecycler.setHasFixedSize(true);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerRecycler.setAdapter(stickerAdapter);
        stickerRecycler.addOnItemTouchListener(new ClickAdapter(getApplicationContext(), new MultiImageStickerSelectListener(this)));

        // The edit button of a row opens ImageEditActivity on that image of the shared list.
        editAdapter = new ArrangeImagesAdapter(this);
        editRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        editRecycler.setAdapter(editAdapter);

        // Each tick shows one frame and reposts itself; startPreview, stopPreview and pausePreview
        // remove it first, so one chain runs at a time.
        playbackRunnable = new Runnable() {
            @Override
            public void run() {
                // Past the last frame the preview and the music start again from the beginning.
                if (playbackPosition >= framePaths.size()) {
                    playbackPosition = 0;
                    seekMusic();
                }
                showFrame(playbackPosition);
                playbackPosition++;
                handler.postDelayed(this, 1000 / fps);
            }
        };
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user move the preview: the progress set by showFrame arrives
                // with fromUser false, so the tick never feeds back into a seek. The size check
                // ignores drags while no frames exist.
                if (fromUser && progress < framePaths.size()) {
                    playbackPosition = progress;
                    showFrame(progress);
                    seekMusic();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        // The effects panel is the one shown first.
        selectTab(firstTab);
        hideBannerTask = new HideBannerRunnable(this);
        // The banner task runs at once and hideBannerTask is queued 30000 ms later; onDestroy
        // removes it, since the static handler outlives this activity.
        handler.post(new ShowBannerRunnable(this));
        handler.postDelayed(hideBannerTask, 30000);

        // These fields are static and may hold values from an earlier visit to this screen, so
        // they are reset before the first render.
        selectedEffect = 0;
        isDefaultEffect = true;
        effectChanged = false;
        applyEffect();
    }

    /** Highlights the tab and shows its panel: effects, frames or stickers. */
    public void selectTab(LinearLayout tab) {
        if (tab == firstTab) {
            showLayout(effectLayout);
        } else if (tab == secondTab) {
            showLayout(frameLayout);
        } else {
            showLayout(stickerLayout);
        }
    }

    /** Hides every panel, shows the given one and marks the button that belongs to it. */
    public void showLayout(LinearLayout layout) {
        // All four panels are hidden first, so only the requested one is left visible whichever
        // was open before.
        effectLayout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        // Each button's activated state follows the panel now shown, so the previous tab's
        // highlight is cleared in the same call.
        firstTab.setActivated(layout == effectLayout);
        secondTab.setActivated(layout == frameLayout);
        thirdTab.setActivated(layout == stickerLayout);
        editButton.setActivated(layout == editLayout);
        textLayout.setActivated(layout == textLayout);
    }

    /** A null bitmap clears the frame; any other is scaled to the video size. */
    public void setFrame(Bitmap bitmap) {
        if (bitmap == null) {
            frameImage.setImageBitmap(null);
        } else {
            // Scaled to the video's pixel size without filtering, so the overlay matches the
            // output size whatever the asset's size.
            frameImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, MyApplication.videoWidth, MyApplication.videoHeight, false));
        }
    }

    /**
     * Renders the frames of every image in the selected effect on a worker thread, with the
     * processing overlay shown. Called only while no pass is running (see applyPending).
     */
    public void applyEffect() {
        // framePaths is emptied because renderFrames deletes the folder the old paths point to.
        // With it empty, seek-bar drags are ignored and startPreview returns at once.
        stopPreview();
        clearPreview();
        framePaths = new ArrayList<>();
        processingLayout.setVisibility(View.VISIBLE);
        // applyPending false marks a pass as running, so the effect listener and onResume set
        // effectChanged instead of starting a second pass.
        applyPending = false;
        // The worker iterates its own copy of the list, whose membership the UI thread cannot
        // change; the effect is fixed here too, with 0 for the default.
        final ArrayList<Bitmap> images = new ArrayList<>(imageList);
        final int effect = isDefaultEffect ? 0 : selectedEffect;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = renderFrames(images, effect);
                // The result is handed back to the UI thread, since the views and framePaths are
                // touched only there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This pass's paths are dropped and applyPending stays false, so the new
                        // pass renders the latest selection.
                        if (effectChanged) {
                            effectChanged = false;
                            applyEffect();
                            return;
                        }
                        framePaths = paths;
                        applyPending = true;
                        processingLayout.setVisibility(View.GONE);
                        // When the screen is not resumed, the paths are still kept; onResume then
                        // starts the preview because applyPending is now true.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            startPreview();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Empties FileUtils.imageDir and writes one folder per image, "000", "001" ..., each holding
     * img01.jpg, img02.jpg ...: the image held, then the transition to the next image. Returns the
     * frame paths in playing order.
     */
    public ArrayList<String> renderFrames(List<Bitmap> images, int effect) {
        ArrayList<String> paths = new ArrayList<>();
        File dir = FileUtils.imageDir;
        // Old frames are deleted first, so folders from an earlier pass with more images do not
        // remain beside the new ones.
        if (dir.exists()) {
            FileUtils.deleteRecursive(dir);
        }
        dir.mkdirs();
        int width = MyApplication.videoWidth;
        int height = MyApplication.videoHeight;
        // One ARGB frame and its canvas are reused for every frame; each frame is compressed to
        // JPEG before the next is drawn over it.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        // Each slide is built once: it is made as next, then reused as current for the following
        // image. An empty list leaves current null, skips the loop and returns an empty list.
        Bitmap current = images.isEmpty() ? null : makeSlide(images.get(0), width, height);
        for (int i = 0; i < images.size(); i++) {
            File segment = new File(dir, String.format(Locale.US, "%03d", i));
            segment.mkdirs();
            boolean last = i == images.size() - 1;
            Bitmap next = last ? null : makeSlide(images.get(i + 1), width, height);
            // With 25 frames and 13 transition frames, image 0 of 3 gets 12 hold frames then 13
            // transition frames at t = 1/13 ... 13/13, so its last frame already shows the next
            // slide. The last image gets 50 hold frames. Three images give 25 + 25 + 50 = 100
            // frames, 4 s at 25 fps: size + 1 seconds.
            int count = last ? framesPerImage * 2 : framesPerImage;
            int hold = last ? count : framesPerImage - transitionFrames;
            for (int f = 0; f < count; f++) {
                if (f < hold) {
                    canvas.drawColor(Color.BLACK);
                    canvas.drawBitmap(current, 0, 0, paint);
                } else {
                    drawTransition(canvas, current, next, (f - hold + 1) / (float) transitionFrames, effect);
                }
                // Names count from 1: img01.jpg ... img25.jpg, and up to img50.jpg in the last
                // folder.
                File file = new File(segment, String.format(Locale.US, "img%02d.jpg", f + 1));
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG quality 90 out of 100.
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                paths.add(file.getAbsolutePath());
            }
            // next becomes current, so the slide a transition ends on is the following image's
            // hold slide.
            current = next;
        }
        return paths;
    }

    /**
     * Shared by every draw in this class; FILTER_BITMAP_FLAG smooths scaled and transformed
     * bitmaps. Any alpha change is set back to 255 after use, because the next draw reuses this
     * Paint.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    /** The image fitted into a black width by height slide. */
    public Bitmap makeSlide(Bitmap source, int width, int height) {
        Bitmap slide = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(slide);
        canvas.drawColor(Color.BLACK);
        // Fit inside: the smaller scale keeps the whole image visible. A 1080 by 1080 source on a
        // 720 by 1280 slide gets min(0.667, 1.185) = 0.667. It becomes 720 by 720 and sits (1280 -
        // 720) / 2 = 280 px from the top, with black above and below.
        float scale = Math.min(width / (float) source.getWidth(), height / (float) source.getHeight());
        float w = source.getWidth() * scale, h = source.getHeight() * scale;
        canvas.drawBitmap(source, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), paint);
        return slide;
    }

    /**
     * Draws step t (0..1) of the transition from one slide to the next. Effect 0 is a
     * cross-fade; 1-9 are cube, flip, door, zoom, page, carousel and spin moves, and 10-18 the
     * same moves in the other direction.
     */
    public void drawTransition(Canvas canvas, Bitmap from, Bitmap to, float t, int effect) {
        float w = from.getWidth(), h = from.getHeight();
        // Smoothstep easing, slow at both ends: t = 0.25 becomes 0.15625, while 0.5 and 1 stay as
        // they are.
        t = t * t * (3 - 2 * t);
        // Effect 12 gives type 1 + 11 % 9 = 3, and dir from 11 / 9 = 1, which is odd, so -1: a
        // card flip the other way. Effect 0 gives type 0, the cross-fade.
        int type = effect == 0 ? 0 : 1 + (effect - 1) % 9;
        float dir = ((effect - 1) / 9) % 2 == 0 ? 1 : -1;
        canvas.drawColor(Color.BLACK);
        // The slide as four corners (x, y, z): top-left, top-right, bottom-right, bottom-left, at
        // depth 0, where drawFace shows it at its own size.
        float[] face = {0, 0, 0, w, 0, 0, w, h, 0, 0, h, 0};
        switch (type) {
            case 1: // cube turning sideways
                // The cube's axis lies w / 2 behind the screen. The incoming face starts turned
                // -90 degrees onto the cube's side and both faces turn 90 * t together. At t = 1
                // the next slide is flat at depth 0 and the old one edge-on, which drawFace skips.
                drawFace(canvas, from, null, rotate(face, true, 90 * t * dir, w / 2, w / 2));
                drawFace(canvas, to, null, rotate(rotate(face, true, -90 * dir, w / 2, w / 2), true, 90 * t * dir, w / 2, w / 2));
                break;
            case 2: // cube turning up or down
                drawFace(canvas, from, null, rotate(face, false, 90 * t * dir, h / 2, h / 2));
                drawFace(canvas, to, null, rotate(rotate(face, false, -90 * dir, h / 2, h / 2), false, 90 * t * dir, h / 2, h / 2));
                break;
            case 3: // card flip about the vertical centre line
                // Each half of the flip shows one face: the old slide turns from 0 to 90 degrees
                // and the new one from -90 to 0, so neither is ever drawn mirrored.
                if (t < 0.5f) {
                    drawFace(canvas, from, null, rotate(face, true, 180 * t * dir, w / 2, 0));
                } else {
                    drawFace(canvas, to, null, rotate(face, true, 180 * (t - 1) * dir, w / 2, 0));
                }
                break;
            case 4: // card flip about the horizontal centre line
                if (t < 0.5f) {
                    drawFace(canvas, from, null, rotate(face, false, 180 * t * dir, h / 2, 0));
                } else {
                    drawFace(canvas, to, null, rotate(face, false, 180 * (t - 1) * dir, h / 2, 0));
                }
                break;
            case 5: // doors opening towards the viewer over the next slide
                // The next slide starts w / 2 deep and comes forward while the two halves of the
                // old slide swing 80 degrees about its outer edges. Each half has its own Rect, so
                // only that part of the bitmap is mapped.
                drawFace(canvas, to, null, shift(face, 0, 0, (1 - t) * w / 2));
                float[] left = {0, 0, 0, w / 2, 0, 0, w / 2, h, 0, 0, h, 0};
                float[] right = {w / 2, 0, 0, w, 0, 0, w, h, 0, w / 2, h, 0};
                drawFace(canvas, from, new Rect(0, 0, (int) (w / 2), (int) h), rotate(left, true, 80 * t * dir, 0, 0));
                drawFace(canvas, from, new Rect((int) (w / 2), 0, (int) w, (int) h), rotate(right, true, -80 * t * dir, w, 0));
                break;
            case 6: // zoom through depth
                if (dir > 0) {
                    // With dir > 0 the old slide recedes while the new one fades in from 3w deep.
                    // With dir < 0 the new slide comes up from w / 2 deep while the old one moves
                    // towards the viewer and fades out.
                    drawFace(canvas, from, null, shift(face, 0, 0, t * w / 2));
                    paint.setAlpha((int) (255 * t));
                    drawFace(canvas, to, null, shift(face, 0, 0, (1 - t) * w * 3));
                } else {
                    drawFace(canvas, to, null, shift(face, 0, 0, (1 - t) * w / 2));
                    paint.setAlpha((int) (255 * (1 - t)));
                    drawFace(canvas, from, null, shift(face, 0, 0, -t * w / 2));
                }
                // Reset because paint is shared with the following frames and with makeSlide.
                paint.setAlpha(255);
                break;
            case 7: // page lifted from one edge, showing the next slide below
                drawFace(canvas, to, null, face);
                // The hinge is the left edge for dir 1 and the right edge for dir -1.
                drawFace(canvas, from, null, rotate(face, true, 90 * t * dir, dir > 0 ? 0 : w, 0));
                break;
            case 8: // carousel: both slides swing round a far axis
                // The shared axis sits 0.87 w behind the screen; the old slide leaves by 60
                // degrees while the new one arrives from -60.
                drawFace(canvas, from, null, rotate(face, true, 60 * t * dir, w / 2, w * 0.87f));
                drawFace(canvas, to, null, rotate(face, true, -60 * (1 - t) * dir, w / 2, w * 0.87f));
                break;
            case 9: // spin in from the centre
                canvas.drawBitmap(from, 0, 0, paint);
                Matrix matrix = new Matrix();
                // Scale 0 at t = 0 hides the new slide; at t = 1 it is full size and turned 180 *
                // 0 = 0 degrees.
                matrix.setScale(t, t, w / 2, h / 2);
                matrix.postRotate(180 * (1 - t) * dir, w / 2, h / 2);
                canvas.drawBitmap(to, matrix, paint);
                break;
            default: // cross-fade
                canvas.drawBitmap(from, 0, 0, paint);
                paint.setAlpha((int) (255 * t));
                canvas.drawBitmap(to, 0, 0, paint);
                paint.setAlpha(255);
        }
    }

    /**
     * Rotates the four corners (x, y, z each) by degrees about a vertical (x, z) or horizontal
     * (y, z) axis through (axis, axisZ).
     */
    public static float[] rotate(float[] points, boolean vertical, float degrees, float axis, float axisZ) {
        // The input is cloned, so one face array can feed several calls unchanged.
        float[] out = points.clone();
        double a = Math.toRadians(degrees);
        float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
        // k picks x for a vertical axis or y for a horizontal one; the other in-plane coordinate
        // is left as it is.
        int k = vertical ? 0 : 1;
        for (int i = 0; i < 12; i += 3) {
            float d = points[i + k] - axis, dz = points[i + 2] - axisZ;
            // Turning the right edge (x = w, z = 0) by 90 degrees about axis w / 2, axisZ w / 2
            // gives d = w / 2 and dz = -w / 2, so x = 0 and z = 0. The left edge goes to x = 0, z
            // = w, leaving the face edge-on.
            out[i + k] = axis + d * cos + dz * sin;
            out[i + 2] = axisZ - d * sin + dz * cos;
        }
        return out;
    }

    /**
     * Moves all four corners by the same amount; a positive z pushes the slide away from the
     * viewer.
     */
    public static float[] shift(float[] points, float x, float y, float z) {
        float[] out = points.clone();
        for (int i = 0; i < 12; i += 3) {
            out[i] += x;
            out[i + 1] += y;
            out[i + 2] += z;
        }
        return out;
    }

    /**
     * Projects the corners (z grows away from the viewer) onto the canvas and draws the slide, or
     * the part src of it, there. Faces seen from behind or edge-on are skipped.
     */
    public void drawFace(Canvas canvas, Bitmap bitmap, Rect src, float[] corners) {
        // depth is the viewer's distance from the screen plane, twice the larger side: 2560 for a
        // 720 by 1280 slide.
        float w = bitmap.getWidth(), h = bitmap.getHeight(), depth = Math.max(w, h) * 2;
        float[] dst = new float[8];
        for (int i = 0; i < 4; i++) {
            // A corner at or behind the viewer cannot be projected, so the whole face is dropped.
            float z = depth + corners[i * 3 + 2];
            if (z <= 1) {
                return;
            }
            // Perspective about the slide's centre. A corner at z = 0 keeps its place (depth /
            // depth = 1). One pushed back by depth is scaled by 1/2, so it is drawn halfway
            // towards the centre.
            dst[i * 2] = w / 2 + (corners[i * 3] - w / 2) * depth / z;
            dst[i * 2 + 1] = h / 2 + (corners[i * 3 + 1] - h / 2) * depth / z;
        }
        // Shoelace sum, twice the signed area: positive for the corner order of a face seen from
        // the front, negative when seen mirrored from behind, near zero edge-on.
        float area = 0;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            area += dst[i * 2] * dst[j * 2 + 1] - dst[j * 2] * dst[i * 2 + 1];
        }
        if (area <= 1) {
            return;
        }
        // With no src the whole bitmap is mapped; a src such as a door half limits both the
        // corners and the drawn pixels to that part.
        Rect part = src == null ? new Rect(0, 0, (int) w, (int) h) : src;
        float[] from = {part.left, part.top, part.right, part.top, part.right, part.bottom, part.left, part.bottom};
        Matrix matrix = new Matrix();
        // With four point pairs setPolyToPoly gives the perspective matrix taking the part's
        // corners to the projected ones.
        matrix.setPolyToPoly(from, 0, dst, 0, 4);
        // save and restore keep the matrix from affecting later draws on the shared frame canvas.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, part, new RectF(part), paint);
        canvas.restore();
    }

    /** Shows frame position of the rendered frames with its time. */
    public void showFrame(int position) {
        // The frame is decoded from disk on every call rather than kept in memory.
        previewImage.setImageBitmap(BitmapFactory.decodeFile(framePaths.get(position)));
        seekBar.setProgress(position);
        // Frame 60 reads 60 * 1000 / 25 = 2400 ms.
        timeText.setText(FileUtils.formatDuration(position * 1000 / fps));
    }

    /** Starts the rendered frames and the music from playbackPosition. */
    public void startPreview() {
        if (framePaths.isEmpty()) {
            return;
        }
        // The bar spans indexes 0 .. size - 1: 100 frames give a max of 99.
        seekBar.setMax(framePaths.size() - 1);
        // The player exists only between playMusic and stopPreview; after a pause it is reused,
        // after a stop it is created again.
        if (mediaPlayer == null) {
            playMusic();
        }
        // Seeking before starting makes the music begin at the time of playbackPosition.
        seekMusic();
        resumeMusic();
        isPlaying = true;
        playButton.setVisibility(View.GONE);
        // Removed before posting, so a second start does not run two ticks at double speed.
        handler.removeCallbacks(playbackRunnable);
        handler.post(playbackRunnable);
    }

    /** Stops the tick and releases the music; the play button shows. */
    public void stopPreview() {
        handler.removeCallbacks(playbackRunnable);
        isPlaying = false;
        playButton.setVisibility(View.VISIBLE);
        if (mediaPlayer != null) {
            // Released rather than paused: the next startPreview creates a new player and
            // seekMusic puts it at playbackPosition.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Empties the preview and goes back to the start. */
    public void clearPreview() {
        previewImage.setImageBitmap(null);
        playbackPosition = 0;
        seekBar.setProgress(0);
        timeText.setText(FileUtils.formatDuration(0));
    }

    /** Play and pause of the preview, for the play button and a tap on the preview. */
    public void onActionClick() {
        if (isPlaying) {
            pausePreview();
        } else {
            startPreview();
        }
    }

    /** Stops the tick and pauses the music where they are; the play button shows. */
    public void pausePreview() {
        handler.removeCallbacks(playbackRunnable);
        isPlaying = false;
        playButton.setVisibility(View.VISIBLE);
        // Unlike stopPreview the player is kept, so the music resumes without being created again.
        pauseMusic();
    }

    /** The trimmed music if one was chosen, else the default track; looping. */
    public void playMusic() {
        File music = FileUtils.trimmedAudioFile;
        if (music.exists()) {
            // MediaPlayer.create returns null when the source cannot be prepared, hence the check
            // below and the null checks in every later use.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(music.getAbsolutePath()));
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw._2);
        }
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
    }

    public void seekMusic() {
        if (mediaPlayer != null) {
            // Keeps the music at the preview's time: frame 100 at 25 fps seeks to 4000 ms.
            mediaPlayer.seekTo(playbackPosition * 1000 / fps);
        }
    }

    public void pauseMusic() {
        // isPlaying is checked so pause and start are only called from the state they expect.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resumeMusic() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /** Stops the preview and saves the frame and stickers as the PNG laid over the video. */
    public void prepareExport() {
        // pausePreview, not stopPreview, so the player survives for a later resume.
        pausePreview();
        overlayPath = FileUtils.saveFrame(bitmapFrame, this);
    }

    /**
     * Joins the segment folders of the concat list into Video_yyyyMMdd_HHmmss.mp4 with the frame
     * overlay and the music; FfmpegCallback reports to the loading dialog and opens Share.
     */
    public void createVideo(String listPath) {
        // loadingDialog must already exist and contain the counter view, which is made visible for
        // progress.
        AppCompatTextView progressText = loadingDialog.findViewById(R.id.dDiloagCount);
        progressText.setVisibility(View.VISIBLE);
        File folder = FileUtils.videoOutputDir;
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Named by the current time to the second; -y below lets ffmpeg overwrite a file of the
        // same name.
        String outputPath = new File(folder, "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4").getAbsolutePath();
        File music = FileUtils.trimmedAudioFile;
        // Same choice as playMusic: the trimmed music when it exists, else the default music file.
        String audioPath = music.exists() ? music.getAbsolutePath() : FileUtils.defaultMusicFile.getAbsolutePath();
        String size = MyApplication.videoWidth + ":" + MyApplication.videoHeight;
        // Input 0 is the concat list (-safe 0 lets it name absolute paths), input 1 the overlay
        // PNG, input 2 the audio, looped without end by -stream_loop -1. Both pictures are scaled
        // to the video size and the overlay placed at 0:0. -shortest then ends the file with the
        // video, since the looped audio never ends.
        String[] cmd = {"-y", "-f", "concat", "-safe", "0", "-i", listPath, "-i", overlayPath, "-stream_loop", "-1", "-i", audioPath,
                "-filter_complex", "[0]scale=" + size + ",setsar=1[v];[1]scale=" + size + "[o];[v][o]overlay=0:0[out]",
                "-map", "[out]", "-map", "2:a", "-r", String.valueOf(fps), "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", outputPath};
        // The long literal keeps the product from overflowing int: 125 frames at 25 fps give 125 *
        // 1000000 / 25 = 5000000 microseconds, 5 s.
        long durationUs = framePaths.size() * 1000000L / fps;
        FFmpegCmd.exec(cmd, durationUs, new FfmpegCallback(this, progressText, outputPath));
    }

    /** Loads the adaptive banner into ad_view_container; AdBannerCallback hides it on failure. */
    public void showBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(AdConfig.bannerAdUnitId);
        // Old views are removed, so repeated calls leave a single banner in the container.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        DisplayMetrics displayMetrics = AdapterHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Before layout the container is 0 wide, so the screen width is used. Pixels are then
        // turned into dp: 1080 px at density 2.75 gives 392 dp.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / displayMetrics.density);
        AdaptiveBannerSize adSize = AdaptiveBannerSize.forWidth(this, adWidth);
        AdViewRequest.Builder adBuilder = AdapterHelper.createAdRequestBuilder(adView, adSize);
        adView.loadAd(new AdViewRequest(adBuilder));
        adView.setAdListener(new AdBannerCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // An image changed in ImageEditActivity: its row is redrawn and the frames rendered again.
        if (ArrangeImageActivity.needsRefresh) {
            ArrangeImageActivity.needsRefresh = false;
            editAdapter.notifyDataSetChanged();
            // If no pass is running, render now; if one is, it renders again when it ends.
            if (applyPending) {
                applyEffect();
            } else {
                effectChanged = true;
            }
        } else if (applyPending) {
            // No change and frames ready: the preview that onPause stopped continues from the
            // saved playbackPosition.
            startPreview();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopPreview releases the player, so no music plays while the screen is away;
        // playbackPosition is kept.
        stopPreview();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is static and outlives the activity, so the pending tick and banner task are
        // removed here.
        handler.removeCallbacks(playbackRunnable);
        handler.removeCallbacks(hideBannerTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }
}
