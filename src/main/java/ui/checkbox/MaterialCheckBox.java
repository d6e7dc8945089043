package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.applovin.sdk.R;

import m8.k_2;

import r.f_2;

import w7.b_2;

public class MaterialCheckBox extends f_2 {
    /**
     * Each row pairs with the color at the same index in getMaterialThemeColorsTintList, so keep
     * both orders in step. A negative id means that state must be absent.
     */
    public static final int[][] g = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};
    public ColorStateList e;
    public boolean f;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(v8.a_2.a(context, attributeSet, R.attr.checkboxStyle, com.beldelix.weddingeffects.R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attributeSet, R.attr.checkboxStyle);
        // Attributes are read through getContext(), not the raw context argument.
        Context themedContext = getContext();
        TypedArray attributes = k_2.d(themedContext, attributeSet, b_2.t, R.attr.checkboxStyle, com.beldelix.weddingeffects.R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
        if (attributes.hasValue(0)) {
            g0.f_2.N(this, w7.a_2.t(themedContext, attributes, 0));
        }
        this.f = attributes.getBoolean(1, false);
        // Recycle only after both reads; the array must not be used afterwards.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached in e; later theme changes do not rebuild it.
        if (this.e == null) {
            int[][] states = g;
            int[] colors = new int[states.length];
            int activatedColor = w7.a_2.s(this, R.attr.colorControlActivated);
            int surfaceColor = w7.a_2.s(this, com.beldelix.weddingeffects.R.attr.colorSurface);
            int onSurfaceColor = w7.a_2.s(this, com.beldelix.weddingeffects.R.attr.colorOnSurface);
            colors[0] = w7.a_2.F(surfaceColor, activatedColor, 1.0f);
            colors[1] = w7.a_2.F(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = w7.a_2.F(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = w7.a_2.F(surfaceColor, onSurfaceColor, 0.38f);
            this.e = new ColorStateList(states, colors);
        }
        return this.e;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied on attach only when the flag is set and g0.f_2.t(this) returns
        // null.
        if (this.f && g0.f_2.t(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialColors) {
        this.f = useMaterialColors;
        ColorStateList colorStateList = null;
        // Passing false hands null to g0.f_2.N.
        if (useMaterialColors) {
            colorStateList = getMaterialThemeColorsTintList();
        }
        g0.f_2.N(this, colorStateList);
    }
}
