// Stand-in for the AppLovin SDK's colour helper (the SDK is not served).
package com.applovin.impl.sdk.utils;

import android.content.Context;

public class ColorUtils {
    public static int getColor(int colorResId, Context context) {
        return context.getResources().getColor(colorResId);
    }
}
