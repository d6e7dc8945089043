/*
 * Wraps a drawable with its own transform matrix. The constructor fixes the drawable's bounds to
 * its intrinsic size once, at the origin, so the matrix alone sets position, scale and rotation.
 * draw applies the matrix inside a save/restore pair, so the canvas is left unchanged for the next
 * sticker.
 */
package stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/**
 * One sticker of a StickerView: a drawable drawn through its own matrix, sized by the drawable's
 * intrinsic width and height.
 */
public class DrawableItem {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public DrawableItem(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(this.matrix);
        this.drawable.draw(canvas);
        canvas.restore();
    }
}
