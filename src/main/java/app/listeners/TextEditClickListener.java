/*
 * On click, hides the soft keyboard and then shows the font style panel as the only visible panel
 * of the text editor.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

public class TextEditClickListener implements View.OnClickListener {
    public final TextEditActivity activity;

    public TextEditClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEditActivity.hideKeyboard(activity);
        activity.showOnlyLayout(activity.fontStyleLayout);
    }
}
