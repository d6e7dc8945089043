/*
 * Closes the arrange screen on a click by calling the activity's own onBackPressed, so a tap here
 * acts the same as the system back key.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.ArrangeImageActivity;

public class ArrangeBackClickListener implements View.OnClickListener {
    public final ArrangeImageActivity activity;

    public ArrangeBackClickListener(ArrangeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
