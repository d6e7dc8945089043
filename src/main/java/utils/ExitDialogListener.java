/*
 * Holds the effect screen it was built with and finishes that screen on click, whichever button
 * was pressed.
 */
package utils;

import android.content.DialogInterface;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;

/**
 * The Ok button of the no-network dialog: closes the effect screen.
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    private final SelectEffectActivity activity;

    public ExitDialogListener(SelectEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
