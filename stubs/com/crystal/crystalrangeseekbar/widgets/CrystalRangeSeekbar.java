// Stand-in for com.crystal:crystalrangeseekbar's CrystalRangeSeekbar (not served from Maven Central),
// under the field names the code uses: d = min value, e = max value, f = min start value,
// g = max start value, l = fixed gap, b() = apply(). A two-thumb range bar in seconds: with a fixed
// gap, moving one thumb moves the other with it. Every change is reported to the o4.a_2 listener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CrystalRangeSeekbar extends View {
    public float d;
    public float e;
    public float f;
    public float g;
    public float l;

    /** The thumbs as fractions of the bar, 0 (min value) to 1 (max value). */
    private float normalizedMin = 0f;
    private float normalizedMax = 1f;
    private boolean draggingMin;
    private o4.a_2 listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekbarChangeListener(o4.a_2 listener) {
        this.listener = listener;
        notifyChange();
    }

    /** Places the thumbs at the start values, or the max thumb one fixed gap after the min thumb. */
    public void b() {
        this.normalizedMin = normalize(this.f);
        this.normalizedMax = this.l > 0 ? Math.min(1f, this.normalizedMin + gap()) : normalize(this.g);
        invalidate();
        notifyChange();
    }

    private float normalize(float value) {
        return this.e > this.d ? Math.max(0f, Math.min(1f, (value - this.d) / (this.e - this.d))) : 0f;
    }

    private float gap() {
        return this.e > this.d ? Math.min(1f, this.l / (this.e - this.d)) : 0f;
    }

    private int valueOf(float normalized) {
        return Math.round(this.d + normalized * (this.e - this.d));
    }

    private void notifyChange() {
        if (this.listener != null) {
            this.listener.a(valueOf(this.normalizedMin), valueOf(this.normalizedMax));
        }
    }

    private float left() {
        return getPaddingLeft() + this.thumbRadius;
    }

    private float barWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * this.thumbRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * this.thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float minX = left() + this.normalizedMin * barWidth();
        float maxX = left() + this.normalizedMax * barWidth();
        this.paint.setStrokeWidth(this.thumbRadius / 2);
        this.paint.setColor(Color.GRAY);
        canvas.drawLine(left(), y, left() + barWidth(), y, this.paint);
        this.paint.setColor(isEnabled() ? Color.WHITE : Color.DKGRAY);
        canvas.drawLine(minX, y, maxX, y, this.paint);
        canvas.drawCircle(minX, y, this.thumbRadius, this.paint);
        canvas.drawCircle(maxX, y, this.thumbRadius, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || barWidth() <= 0) {
            return false;
        }
        float position = Math.max(0f, Math.min(1f, (event.getX() - left()) / barWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.draggingMin = Math.abs(position - this.normalizedMin) <= Math.abs(position - this.normalizedMax)
                        && !(this.normalizedMin == this.normalizedMax && position > this.normalizedMax);
                // fall through: the touched thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                float gap = this.l > 0 ? gap() : 0f;
                if (this.draggingMin) {
                    this.normalizedMin = Math.min(position, this.l > 0 ? 1f - gap : this.normalizedMax);
                    if (this.l > 0) {
                        this.normalizedMax = this.normalizedMin + gap;
                    }
                } else {
                    this.normalizedMax = Math.max(position, this.l > 0 ? gap : this.normalizedMin);
                    if (this.l > 0) {
                        this.normalizedMin = this.normalizedMax - gap;
                    }
                }
                invalidate();
                notifyChange();
                return true;
        }
        return true;
    }
}
