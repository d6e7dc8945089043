/*
 * Toggles a shadow on the text field on each click. First it hides the keyboard and shows the
 * opacity panel without its shadow part. textSelected records whether the shadow is on.
 */
package app.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.beldelix.weddingeffects.Activity.TextEditActivity;
import com.beldelix.weddingeffects.R;

public class TextShadowToggleListener implements View.OnClickListener {
    private final TextEditActivity activity;

    public TextShadowToggleListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextEditActivity.hideKeyboard(activity);

        activity.showOnlyLayout(activity.textOpacityLayout);

        activity.shadowOpacityLayout.setVisibility(View.GONE);

        // Toggle the text shadow on and off
        if (activity.textSelected) {

            // Radius 0 removes the shadow layer, so the color given here has no visible effect.
            activity.editText.setShadowLayer(0, 0, 0, 0xffffffff);
            activity.textSelected = false;
        } else {

            // Black shadow with radius 3, offset one pixel left and one pixel down.
            activity.editText.setShadowLayer(3, -1, 1, ContextCompat.getColor(activity, R.color.black));
            activity.textSelected = true;
        }
    }
}
