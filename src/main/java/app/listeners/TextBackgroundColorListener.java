/*
 * Sets the text field's background to the color at the tapped position in the static
 * backgroundColors array. The position must lie within that array.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

import utils.ClickAdapter;

public class TextBackgroundColorListener implements ClickAdapter.OnItemClickListener {

    private final TextEditActivity activity;

    public TextBackgroundColorListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        activity.editText.setBackgroundColor(TextEditActivity.backgroundColors[position]);
    }
}
