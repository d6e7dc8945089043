/*
 * Sets both the text color and the hint color of the text field to the tapped entry of textColors.
 * The hint shown on an empty field then matches the chosen color.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

import utils.ClickAdapter;

public class TextEditColorSelectListener implements ClickAdapter.OnItemClickListener {
    private final TextEditActivity activity;

    public TextEditColorSelectListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        activity.editText.setTextColor(TextEditActivity.textColors[position]);
        activity.editText.setHintTextColor(TextEditActivity.textColors[position]);
    }
}
