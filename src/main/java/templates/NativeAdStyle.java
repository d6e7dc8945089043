/*
 * A one-field style holder that TemplateView.setStyles reads; background starts null.
 */
package templates;

import android.graphics.drawable.Drawable;

/**
 * Style for a TemplateView: the background drawn behind the native ad (null keeps the layout's).
 */
public class NativeAdStyle {
    public Drawable background;
}
