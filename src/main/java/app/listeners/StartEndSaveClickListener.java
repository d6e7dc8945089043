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
        // Saves this activity's startFrame and endFrame through the static saveFrames.
        StartEndImageActivity.saveFrames(activity, activity.startFrame, activity.endFrame);
    }
}
