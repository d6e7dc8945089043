/*
 * Handles a tap on a listed effect. It reads that row's entry from the shared effect list and
 * stores its zip address in the static effectUrl. It then starts the owning activity's download
 * task with that address.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.SelectEffectActivity;
import com.beldelix.weddingeffects.Util.MyApplication;

import ui.adapters.EffectMoreAdapter;

public class EffectDownloadSelectListener implements EffectMoreAdapter.EffectMoreListener {

    private final EffectListLoadCallback owner;

    public EffectDownloadSelectListener(EffectListLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onEffectSelected(int position) {

        String new_effect_id = MyApplication.effectList.get(position).id;
        SelectEffectActivity.effectUrl = MyApplication.effectList.get(position).zip;

        owner.activity.new EffectDownloadTask().execute(new String[]{SelectEffectActivity.effectUrl});
    }
}
