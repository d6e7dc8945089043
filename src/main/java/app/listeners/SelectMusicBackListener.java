/*
 * Back button on the music screen. It runs the activity's onBackPressed, so it behaves like the
 * system back key.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectMusicActivity;

public class SelectMusicBackListener implements View.OnClickListener {
    public final SelectMusicActivity activity;

    public SelectMusicBackListener(SelectMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
