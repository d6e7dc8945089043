/*
 * Handles the select-image screen's back button: it runs the activity's back handling, then resets
 * the title to "Gallery".
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.SelectImageActivity;

public class SelectImageBackListener implements View.OnClickListener {

    private final SelectImageActivity activity;

    public SelectImageBackListener(SelectImageActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        try {
            activity.titleText.setText("Gallery");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
