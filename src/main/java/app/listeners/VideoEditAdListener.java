package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.VideoEditActivity;
import com.beldelix.weddingeffects.R;

import ad.lifecycle.c_2;
import ad.lifecycle.m_2;

/**
 * When f runs, dAdBanner is set GONE so it takes no layout space; k does nothing.
 */
public class VideoEditAdListener extends c_2 {
    public final VideoEditActivity activity;
    public VideoEditAdListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override public void k() {}

    @Override
    public void f(m_2 error) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
