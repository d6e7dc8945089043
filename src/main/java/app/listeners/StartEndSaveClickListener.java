package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.StartEndImageActivity;

public class StartEndSaveClickListener implements View.OnClickListener {
    public final StartEndImageActivity activity;

    public StartEndSaveClickListener(StartEndImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the end button and end tab layout, the mirror of StartEndConfirmClickListener.
        StartEndImageActivity.selectTab(activity, activity.endButton, activity.endTabLayout);
    }
}
