/*
 * Maps the seek bar position to the text field's alpha as progress over max.
 */
package app.listeners;

import android.widget.SeekBar;

import com.beldelix.weddingeffects.Activity.TextEditActivity;

public class TextOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    private final TextEditActivity activity;

    public TextOpacitySeekListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: progress 25 with max 100 gives alpha 0.25, and progress 0 makes the field fully
        // transparent.
        activity.editText.setAlpha((float) progress / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
