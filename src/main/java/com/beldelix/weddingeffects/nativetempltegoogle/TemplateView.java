/*
 * A FrameLayout that inflates the native-ad template into itself when it is built and keeps the
 * template's background view for styling. setStyles replaces that background only when the style
 * carries one, and setNativeAd only stores the ad.
 */
package com.beldelix.weddingeffects.nativetempltegoogle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.beldelix.weddingeffects.R;

import adnative.NativeAd;
import templates.NativeAdStyle;

/**
 * The native-ad slot of the layouts (R.id.my_template). It takes a style and the loaded native ad.
 */
public class TemplateView extends FrameLayout {
    public final View background;
    public NativeAdStyle styles;
    public NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, this view becomes the parent, so findViewById below finds the
        // template's background.
        LayoutInflater.from(context).inflate(R.layout.native_template_view, this, true);
        background = findViewById(R.id.native_template_background);
    }

    public void setStyles(NativeAdStyle styles) {
        this.styles = styles;
        if (styles.background != null) {
            background.setBackground(styles.background);
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
