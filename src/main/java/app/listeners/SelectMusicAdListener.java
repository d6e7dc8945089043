package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;
import com.beldelix.weddingeffects.R;

import ad.lifecycle.c_2;
import ad.lifecycle.m_2;

/**
 * When f runs, the banner view is set GONE so its slot takes no layout space; k does nothing.
 */
public class SelectMusicAdListener extends c_2 {
    public final SelectMusicActivity activity;
    public SelectMusicAdListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override public void k() {}

    @Override
    public void f(m_2 error) {
        activity.findViewById(R.id.dAdBanner).setVisibility(View.GONE);
    }
}
