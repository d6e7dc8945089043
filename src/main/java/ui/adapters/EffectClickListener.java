/*
 * Forwards a tap on an EffectMoreAdapter card to the adapter's listener, passing the position
 * captured at bind time. The listener is read at click time, so it must be set on the adapter
 * before any tap.
 */
package ui.adapters;

import android.view.View;

public class EffectClickListener implements View.OnClickListener {
    public final EffectMoreAdapter adapter;
    public final int position;

    public EffectClickListener(EffectMoreAdapter effectMoreAdapter, int i) {
        this.adapter = effectMoreAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onEffectSelected(this.position);
    }
}
