/*
 * Leaves the text editor, hiding the soft keyboard before running the activity's back handling.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

public class TextEditBackListener implements View.OnClickListener {

    private final TextEditActivity activity;

    public TextEditBackListener(TextEditActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        TextEditActivity.hideKeyboard(activity);
        activity.onBackPressed();
    }
}
