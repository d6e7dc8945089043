package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;
import com.beldelix.weddingeffects.R;

/**
 * Banner ad callback that hides the banner view when loading fails.
 */
public class AdBannerCallback extends ad.lifecycle.c_2 {
    public final MultiImageEditVideoActivity activity;

    public AdBannerCallback(MultiImageEditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void k() {
    }

    @Override
    public void f(ad.lifecycle.m_2 adError) {

       // GONE removes the banner's space as well.
       View bannerView = activity.findViewById(R.id.dAdBanner);
       bannerView.setVisibility(View.GONE);

    }



}
