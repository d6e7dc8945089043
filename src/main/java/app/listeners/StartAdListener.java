/*
 * Holds the StartActivity for ApiAdapter item callbacks; apart from the constructor it declares no
 * methods of its own.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.StartActivity;

import ui.adapters.ApiAdapter;

public class StartAdListener implements ApiAdapter.ApiItemListener {
    public final StartActivity activity;
    public StartAdListener(StartActivity activity) {
        this.activity = activity;
    }
}
