/*
 * On click, calls StartEndImageActivity's static selectTab with the activity, its startButton and
 * startTabLayout to select the start tab.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.StartEndImageActivity;

public class StartEndConfirmClickListener implements View.OnClickListener {
    public final StartEndImageActivity activity;

    public StartEndConfirmClickListener(StartEndImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StartEndImageActivity.selectTab(activity, activity.startButton, activity.startTabLayout);
    }
}
