/*
 * Hides the keyboard and shows only the text color panel, textColorLayout.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

public class TextEditSubListener implements View.OnClickListener {

    private final TextEditActivity activity;

    public TextEditSubListener(TextEditActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        TextEditActivity.hideKeyboard(activity);
        activity.showOnlyLayout(activity.textColorLayout);
    }
}
