/*
 * Keeps a list of stickers, each placed by its own matrix, and the one selected. Touch events pick
 * a mode: DRAG, HANDLE or PINCH. Every mode snapshots the sticker's matrix at the start and
 * rebuilds it from that snapshot on each move, so small changes do not pile up. onDraw paints the
 * stickers in list order, then the selected sticker's border and handles unless hideBorders is
 * set. Declining a touch that misses every sticker lets the views underneath receive it.
 */
package com.beldelix.weddingeffects.StickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import stickers.DrawableItem;

/**
 * Draws the stickers over the editor's image. A touch on a sticker selects it and drags it; the
 * handle at its top-left corner deletes it, the one at its bottom-right corner scales and rotates
 * it, and two fingers scale and rotate it too. A touch outside every sticker is left to the views
 * below.
 */
public class StickerView extends View {
    /** Set before a capture: the border and handles are not drawn. A touch on a sticker or a new sticker clears it. */
    public boolean hideBorders;

    /**
     * NONE ignores moves. DRAG translates the sticker, HANDLE scales and rotates it around its
     * centre, and PINCH scales and rotates it around the two fingers' starting midpoint.
     */
    private static final int NONE = 0, DRAG = 1, HANDLE = 2, PINCH = 3;

    /**
     * List order is draw order, so later stickers appear on top. Hit testing walks the list from
     * the end so the top sticker wins.
     */
    private final ArrayList<DrawableItem> stickers = new ArrayList<>();
    private DrawableItem selected;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int mode = NONE;
    private final Matrix downMatrix = new Matrix();
    /**
     * Gesture start values. downX/downY are used for DRAG; the pivot (midX, midY) plus the start
     * distance and angle are used for HANDLE and PINCH.
     */
    private float downX, downY, midX, midY, downDistance, downAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        this.handleRadius = 12 * density;
        this.borderPaint.setColor(Color.WHITE);
        this.borderPaint.setStrokeWidth(2 * density);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.handlePaint.setColor(Color.WHITE);
    }

    /** Adds the sticker at half the view's smaller side; position 1 (the one the callers pass) is the centre. */
    public void addSticker(DrawableItem sticker, int position) {
        // Sizes come from the current view size, so the view must already be laid out. Example: in
        // a 1080x1920 view, a 200x100 sticker gets scale 2.7, becomes 540x270, and is moved to
        // (270,825).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        this.stickers.add(sticker);
        this.selected = sticker;
        this.hideBorders = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (DrawableItem sticker : this.stickers) {
            sticker.draw(canvas);
        }
        if (this.selected == null || this.hideBorders) {
            return;
        }
        // Corners come in the order top-left, top-right, bottom-right, bottom-left. The % 8 wraps
        // the last edge back to the first corner.
        float[] c = corners(this.selected);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], this.borderPaint);
        }
        // Delete handle (a cross) at the top-left corner, scale/rotate handle at the bottom-right.
        canvas.drawCircle(c[0], c[1], this.handleRadius, this.handlePaint);
        float r = this.handleRadius / 2;
        // The shared border paint is switched to black for the handle marks and set back to white
        // at the end, so the next frame's border is white again.
        this.borderPaint.setColor(Color.BLACK);
        canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, this.borderPaint);
        canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, this.borderPaint);
        canvas.drawCircle(c[4], c[5], this.handleRadius, this.handlePaint);
        canvas.drawCircle(c[4], c[5], r, this.borderPaint);
        this.borderPaint.setColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles only react while they are shown. A 1.5x radius gives a slightly larger
                // target than the drawn circle.
                if (this.selected != null && !this.hideBorders) {
                    float[] c = corners(this.selected);
                    if (Math.hypot(x - c[0], y - c[1]) <= this.handleRadius * 1.5f) {
                        this.stickers.remove(this.selected);
                        this.selected = null;
                        invalidate();
                        return true;
                    }
                    if (Math.hypot(x - c[4], y - c[5]) <= this.handleRadius * 1.5f) {
                        // The handle scales and rotates around the sticker's centre, mapped into
                        // view coordinates. Example: a touch at distance 100 dragged out to 150
                        // gives scale 1.5.
                        float[] centre = {this.selected.getWidth() / 2f, this.selected.getHeight() / 2f};
                        this.selected.matrix.mapPoints(centre);
                        startTransform(HANDLE, centre[0], centre[1], distance(centre[0], centre[1], x, y), angle(centre[0], centre[1], x, y));
                        return true;
                    }
                }
                // Selection is cleared before hit testing, so a tap on empty space deselects the
                // sticker and then declines the touch.
                this.selected = null;
                for (int i = this.stickers.size() - 1; i >= 0; i--) {
                    if (contains(this.stickers.get(i), x, y)) {
                        this.selected = this.stickers.get(i);
                        break;
                    }
                }
                invalidate();
                if (this.selected == null) {
                    // Returning false hands this gesture to the views below.
                    return false;
                }
                this.hideBorders = false;
                this.mode = DRAG;
                this.downX = x;
                this.downY = y;
                this.downMatrix.set(this.selected.matrix);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (this.selected != null && event.getPointerCount() == 2) {
                    // The second finger starts a pinch around the two fingers' midpoint. That
                    // pivot stays fixed for the rest of the gesture.
                    startTransform(PINCH, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2,
                            distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)), angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    // The matrix is rebuilt from the snapshot plus the total offset since the
                    // touch began, not from the previous step.
                    this.selected.matrix.set(this.downMatrix);
                    this.selected.matrix.postTranslate(x - this.downX, y - this.downY);
                } else if (this.mode == HANDLE) {
                    transform(distance(this.midX, this.midY, x, y), angle(this.midX, this.midY, x, y));
                } else if (this.mode == PINCH && event.getPointerCount() >= 2) {
                    transform(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)), angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any finger lifting ends the gesture. A finger left on screen does not drag until
                // a new touch starts.
                this.mode = NONE;
                return true;
        }
        return true;
    }

    /** Scaling and rotation go about (midX, midY), measured against the given start distance and angle. */
    private void startTransform(int mode, float midX, float midY, float distance, float angle) {
        this.mode = mode;
        this.midX = midX;
        this.midY = midY;
        this.downDistance = distance;
        this.downAngle = angle;
        this.downMatrix.set(this.selected.matrix);
    }

    private void transform(float distance, float angle) {
        // Scale is the ratio of the current distance to the starting one. Rotation is the angle
        // difference in degrees, clockwise in screen coordinates. Example: start angle 30 and
        // current 75 rotates by 45.
        float scale = distance / this.downDistance;
        this.selected.matrix.set(this.downMatrix);
        this.selected.matrix.postScale(scale, scale, this.midX, this.midY);
        this.selected.matrix.postRotate(angle - this.downAngle, this.midX, this.midY);
    }

    private static float[] corners(DrawableItem sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        sticker.matrix.mapPoints(points);
        return points;
    }

    private static boolean contains(DrawableItem sticker, float x, float y) {
        Matrix inverse = new Matrix();
        // Maps the touch into the sticker's own unscaled coordinates, so rotated or scaled
        // stickers are hit-tested on their real outline rather than a bounding box.
        sticker.matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= sticker.getWidth() && p[1] <= sticker.getHeight();
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // atan2 gives values in (-180, 180]. Crossing that boundary makes the difference jump by
        // 360, which rotates to the same place.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
