/*
 * Hides the keyboard and shows only the text background list panel, textBgListLayout.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

public class TextEditRowListener implements View.OnClickListener {

    private final TextEditActivity activity;

    public TextEditRowListener(TextEditActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        TextEditActivity.hideKeyboard(activity);
        activity.showOnlyLayout(activity.textBgListLayout);
    }
}
