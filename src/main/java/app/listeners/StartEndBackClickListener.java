/*
 * Sends a click on the start/end screen's back control to the activity's onBackPressed, using its
 * own back handling.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.StartEndImageActivity;

public class StartEndBackClickListener implements View.OnClickListener {
    public final StartEndImageActivity activity;

    public StartEndBackClickListener(StartEndImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
