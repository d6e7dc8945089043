package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.StartActivity;
import com.beldelix.weddingeffects.R;
import com.beldelix.weddingeffects.nativetempltegoogle.TemplateView;

import nativead.NativeAdStyle;
import s6.b_2;

public class StartNativeAdListener implements b_2.c_2 {
    public final StartActivity activity;

    public StartNativeAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2 nativeAd) {
        // a() is called on the previously held object before the new one replaces it, so only one
        // is kept.
        if (this.activity.adLoader != null)
            this.activity.adLoader.a();
        this.activity.adLoader = nativeAd;
        NativeAdStyle styles = new NativeAdStyle();
        styles.background = null;
        final TemplateView templateView = activity.findViewById(R.id.my_template);
        // The banner layout is hidden and the template shown, so only one ad area is visible.
        activity.findViewById(R.id.dBannerLayout).setVisibility(View.GONE);
        templateView.setVisibility(View.VISIBLE);
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
