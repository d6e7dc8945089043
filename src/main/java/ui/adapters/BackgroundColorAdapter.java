/*
 * Reuses TextColorAdapter's swatch rows unchanged for a separate array of background colours.
 */
package ui.adapters;

import android.content.Context;

/** The background colour swatches, shown as TextColorAdapter shows text colours. */
public class BackgroundColorAdapter extends TextColorAdapter {
    public BackgroundColorAdapter(int[] colors, Context context) {
        super(colors);
    }
}
