/*
 * Applies the tapped font to the text editor's field, loading the typeface from the asset path at
 * the same position in fontNames.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

import utils.ClickAdapter;

public class FontSelectListener implements ClickAdapter.OnItemClickListener {

    private final TextEditActivity activity;

    public FontSelectListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Each tap builds a new Typeface from assets. A path with no matching asset makes
        // createFromAsset throw.
        activity.editText.setTypeface(
                Typeface.createFromAsset(
                        activity.getAssets(),
                        activity.fontNames[position]
                )
        );
    }
}
