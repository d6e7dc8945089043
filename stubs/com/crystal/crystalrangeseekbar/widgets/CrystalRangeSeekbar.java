// Stand-in for com.crystal:crystalrangeseekbar's CrystalRangeSeekbar (not served from Maven Central):
// a two-thumb range bar in seconds. With a fixed gap, moving one thumb moves the other with it. Every
// change is reported to the OnRangeSeekbarChangeListener.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    public float minValue;
    public float maxValue;
    public float minStartValue;
    public float maxStartValue;
    public float fixGap;

    /** The thumbs as fractions of the bar, 0 (min value) to 1 (max value). */
    private float normalizedMin = 0f;
    private float normalizedMax = 1f;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyChange();
    }

    /** Places the thumbs at the start values, or the max thumb one fixed gap after the min thumb. */
    public void apply() {
        this.normalizedMin = normalize(this.minStartValue);
        this.normalizedMax = this.fixGap > 0 ? Math.min(1f, this.normalizedMin + gap()) : normalize(this.maxStartValue);
        invalidate();
        notifyChange();
    }

    private float normalize(float value) {
        return this.maxValue > this.minValue ? Math.max(0f, Math.min(1f, (value - this.minValue) / (this.maxValue - this.minValue))) : 0f;
    }

    private float gap() {
        return this.maxValue > this.minValue ? Math.min(1f, this.fixGap / (this.maxValue - this.minValue)) : 0f;
    }

    private int valueOf(float normalized) {
        return Math.round(this.minValue + normalized * (this.maxValue - this.minValue));
    }

    private void notifyChange() {
        if (this.listener != null) {
            this.listener.valueChanged(valueOf(this.normalizedMin), valueOf(this.normalizedMax));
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
                // Unlike the library, which drags only when the touch lands on a thumb, any touch
                // here picks the nearer thumb and jumps it to the touch point. With thumbs at 0.2
                // and 0.6, a touch at 0.5 picks the max thumb. A tie picks the min thumb, unless
                // the thumbs overlap and the touch is to their right.
                this.draggingMin = Math.abs(position - this.normalizedMin) <= Math.abs(position - this.normalizedMax)
                        && !(this.normalizedMin == this.normalizedMax && position > this.normalizedMax);
                // fall through: the touched thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                float gap = this.fixGap > 0 ? gap() : 0f;
                if (this.draggingMin) {
                    this.normalizedMin = Math.min(position, this.fixGap > 0 ? 1f - gap : this.normalizedMax);
                    if (this.fixGap > 0) {
                        this.normalizedMax = this.normalizedMin + gap;
                    }
                } else {
                    this.normalizedMax = Math.max(position, this.fixGap > 0 ? gap : this.normalizedMin);
                    if (this.fixGap > 0) {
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
