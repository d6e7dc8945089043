/*
 * Hides the keyboard and shows the text opacity panel with its shadow opacity part visible. The
 * shadow toggle shows the same panel but hides that part.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

public class TextEditHideClickListener implements View.OnClickListener {

    private final TextEditActivity activity;

    public TextEditHideClickListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TextEditActivity.hideKeyboard(activity);
        activity.showOnlyLayout(activity.textOpacityLayout);
        activity.shadowOpacityLayout.setVisibility(View.VISIBLE);
    }
}
