package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ImageEditActivity;
import com.beldelix.weddingeffects.R;

public class ImageEditAdListener extends ad.lifecycle.c_2 {
    public final ImageEditActivity activity;

    public ImageEditAdListener(ImageEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void f(ad.lifecycle.m_2 error) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }

    @Override
    public void k() {
    }
}
