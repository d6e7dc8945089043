/*
 * A checkbox that can take its box tint from the Material theme instead of a fixed tint. The
 * constructor wraps the context in the Material checkbox theme overlay, applies any buttonTint
 * attribute, and stores the useMaterialThemeColors attribute in f. When the view is attached, or
 * when setUseMaterialThemeColors(true) is called, a four-state color list is built from the
 * theme's activated, surface and on-surface colors. That list is built once, cached in e, and set
 * as the button tint.
 */
package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.applovin.sdk.R;

import com.google.android.material.internal.ThemeEnforcement;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.color.MaterialColors;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Four state sets, each pairing the same two state ids, where a negative id means the state
     * must be absent. ColorStateList uses the first row that matches, and row i takes colors[i].
     */
    public static final int[][] g = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList e;
    public boolean f;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, attributeSet, R.attr.checkboxStyle, com.beldelix.weddingeffects.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attributeSet, R.attr.checkboxStyle);
        Context themedContext = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialCheckBox, R.attr.checkboxStyle, com.beldelix.weddingeffects.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, com.google.android.material.resources.MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialCheckBox_buttonTint));
        }
        // This defaults to false, so without the attribute the theme tint is applied only by an
        // explicit setUseMaterialThemeColors(true).
        this.f = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        // The TypedArray is recycled right after its last read and must not be used afterwards.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Later calls return the cached list, so the theme colors are read only on the first call.
        if (this.e == null) {
            int[][] states = g;
            int[] colors = new int[states.length];
            int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int surfaceColor = MaterialColors.getColor(this, com.beldelix.weddingeffects.R.attr.colorSurface);
            int onSurfaceColor = MaterialColors.getColor(this, com.beldelix.weddingeffects.R.attr.colorOnSurface);
            // layer draws the second color over the first at the given alpha. Row 0 gets the
            // activated color at full strength, row 1 gets on-surface at 54% over surface, and
            // rows 2 and 3 get on-surface at 38%.
            colors[0] = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            this.e = new ColorStateList(states, colors);
        }
        return this.e;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied on attach only when the flag is set and getButtonTintList returns
        // null.
        if (this.f && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialColors) {
        this.f = useMaterialColors;
        ColorStateList colorStateList = null;
        // Passing false hands null to setButtonTintList.
        if (useMaterialColors) {
            colorStateList = getMaterialThemeColorsTintList();
        }
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, colorStateList);
    }
}
