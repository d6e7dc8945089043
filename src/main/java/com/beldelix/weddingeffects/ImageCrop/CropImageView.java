/*
 * Draws a bitmap scaled to fit inside the view's padding, then shades everything outside a movable
 * crop rectangle. Both rectangles are kept in view coordinates. imageMatrix maps bitmap pixels to
 * the view, and getCroppedImage inverts it to turn the crop rectangle back into pixels.
 * layoutImage sets up the matrix and rectangles once both a bitmap and a size exist. The touch
 * handler then moves or resizes cropRect, clamped to imageRect and to a minimum side.
 */
package com.beldelix.weddingeffects.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop rectangle over it. Dragging inside the rectangle
 * moves it, dragging an edge or a corner resizes it; it always stays on the image.
 */
public class CropImageView extends View {

    /**
     * OFF draws only the border; ON adds lines splitting the crop rectangle into thirds.
     */
    public enum Guidelines {
        OFF, ON
    }

    /** The outcome of a crop: the URI of the cropped image file, or the error that stopped it. */
    public static class CropResult {
        public final Uri uri;
        public final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }
    }

    /**
     * Read on each onDraw, so set it before the first draw or call invalidate after changing it.
     */
    public Guidelines guidelines = Guidelines.OFF;
    private Bitmap bitmap;
    private final Matrix imageMatrix = new Matrix();
    /** The image and the crop rectangle, both in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * Touch tolerance of 24dp around each edge. Twice this value is also the smallest side the
     * crop rectangle can be resized to.
     */
    private final float touchRadius;
    /**
     * Set on ACTION_DOWN and used for the rest of the gesture. Any edge flag rules out moveAll,
     * and an edge flag combined with the other axis's flag grabs a corner.
     */
    private boolean moveLeft, moveTop, moveRight, moveBottom, moveAll;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        this.touchRadius = 24 * density;
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3 * density);
        this.guidelinePaint.setColor(0xAAFFFFFF);
        this.guidelinePaint.setStrokeWidth(1 * density);
        this.shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /** Fits the image into the view and sets the crop rectangle to the whole image. */
    private void layoutImage() {
        // Called from both setImageBitmap and onSizeChanged, because either may happen first.
        // Nothing is laid out until both the bitmap and a non-zero size are known.
        if (this.bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales uniformly so the whole bitmap fits and centres it. Example: a 2000x1000
        // bitmap in a 1000x1000 view with no padding is scaled by 0.5 and placed at
        // (0,250)-(1000,750).
        this.imageMatrix.setRectToRect(new RectF(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()),
                new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()), Matrix.ScaleToFit.CENTER);
        this.imageRect.set(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        this.imageMatrix.mapRect(this.imageRect);
        // The crop rectangle is reset to the whole image every time layout runs, so a size change
        // discards the user's rectangle.
        this.cropRect.set(this.imageRect);
        invalidate();
    }

    /** The part of the bitmap under the crop rectangle. */
    public Bitmap getCroppedImage() {
        Matrix inverse = new Matrix();
        this.imageMatrix.invert(inverse);
        RectF r = new RectF(this.cropRect);
        // Maps the crop rectangle back to bitmap pixels. Example: with scale 0.5 and the image top
        // at 250, cropRect (0,250)-(500,750) becomes (0,0)-(1000,1000).
        inverse.mapRect(r);
        int left = Math.max(0, Math.round(r.left));
        int top = Math.max(0, Math.round(r.top));
        // Rounding can push the edges slightly outside the bitmap, so they are clamped to its
        // bounds. Width and height are kept at least 1 because createBitmap rejects a zero size.
        int width = Math.max(1, Math.min(this.bitmap.getWidth(), Math.round(r.right)) - left);
        int height = Math.max(1, Math.min(this.bitmap.getHeight(), Math.round(r.bottom)) - top);
        return Bitmap.createBitmap(this.bitmap, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.imageMatrix, null);
        Path shade = new Path();
        // Under the even-odd rule, the overlap of the two rectangles is left unfilled. Only the
        // image area outside the crop rectangle gets the shade.
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(this.imageRect, Path.Direction.CW);
        shade.addRect(this.cropRect, Path.Direction.CW);
        canvas.drawPath(shade, this.shadePaint);
        if (this.guidelines == Guidelines.ON) {
            float w = this.cropRect.width() / 3, h = this.cropRect.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(this.cropRect.left + w * i, this.cropRect.top, this.cropRect.left + w * i, this.cropRect.bottom, this.guidelinePaint);
                canvas.drawLine(this.cropRect.left, this.cropRect.top + h * i, this.cropRect.right, this.cropRect.top + h * i, this.guidelinePaint);
            }
        }
        canvas.drawRect(this.cropRect, this.borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        RectF c = this.cropRect;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // An edge can be grabbed only within the rectangle's span extended by the touch
                // radius, so a touch far along the edge's line does not catch it.
                boolean inY = y > c.top - this.touchRadius && y < c.bottom + this.touchRadius;
                boolean inX = x > c.left - this.touchRadius && x < c.right + this.touchRadius;
                this.moveLeft = inY && Math.abs(x - c.left) < this.touchRadius;
                // When the rectangle is narrower than the touch zones, left takes priority over
                // right and top over bottom.
                this.moveRight = inY && !this.moveLeft && Math.abs(x - c.right) < this.touchRadius;
                this.moveTop = inX && Math.abs(y - c.top) < this.touchRadius;
                this.moveBottom = inX && !this.moveTop && Math.abs(y - c.bottom) < this.touchRadius;
                this.moveAll = !(this.moveLeft || this.moveRight || this.moveTop || this.moveBottom) && c.contains(x, y);
                this.lastX = x;
                this.lastY = y;
                // Returning false with no bitmap declines the gesture, so no MOVE events follow.
                return this.bitmap != null;
            case MotionEvent.ACTION_MOVE:
                float dx = x - this.lastX, dy = y - this.lastY;
                float min = this.touchRadius * 2;
                if (this.moveAll) {
                    // The delta is clamped so the whole rectangle stays on the image. Example:
                    // image right at 1000, c.right at 980, dx 50 gives dx 20.
                    dx = Math.max(this.imageRect.left - c.left, Math.min(this.imageRect.right - c.right, dx));
                    dy = Math.max(this.imageRect.top - c.top, Math.min(this.imageRect.bottom - c.bottom, dy));
                    c.offset(dx, dy);
                }
                if (this.moveLeft) {
                    // Each edge is limited by the image bound on one side and by the opposite edge
                    // minus the minimum size on the other. Example: with right at 500 and min 96,
                    // left can go no further than 404.
                    c.left = Math.max(this.imageRect.left, Math.min(c.right - min, c.left + dx));
                }
                if (this.moveRight) {
                    c.right = Math.min(this.imageRect.right, Math.max(c.left + min, c.right + dx));
                }
                if (this.moveTop) {
                    c.top = Math.max(this.imageRect.top, Math.min(c.bottom - min, c.top + dy));
                }
                if (this.moveBottom) {
                    c.bottom = Math.min(this.imageRect.bottom, Math.max(c.top + min, c.bottom + dy));
                }
                // The last position is updated after every move, so each step applies only the
                // change since the previous event.
                this.lastX = x;
                this.lastY = y;
                invalidate();
                return true;
        }
        return true;
    }
}
