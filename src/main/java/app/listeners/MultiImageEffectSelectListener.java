/*
 * Handles a tap on the effect list of MultiImageEditVideoActivity. It moves the adapter's
 * highlight to the tapped position, then records the choice in the activity and in the static
 * isDefaultEffect. Finally it either renders the effect right away or marks it changed.
 * applyPending true means no render pass is running, so applyEffect starts one. Otherwise
 * effectChanged makes the running pass render once more when it finishes.
 */
package app.listeners;

import android.view.View;

import com.beldelix.weddingeffects.Activity.MultiImageEditVideoActivity;

import java.util.Objects;

import ui.adapters.Effect3dAdapter;
import utils.ClickAdapter;

public class MultiImageEffectSelectListener implements ClickAdapter.OnItemClickListener {

    private final MultiImageEditVideoActivity activity;

    public MultiImageEffectSelectListener(MultiImageEditVideoActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemClick(View view, int i) {
        try {
            Effect3dAdapter adapter = activity.effectAdapter;
            // A null adapter throws here, and the outer catch skips the whole selection.
            Objects.requireNonNull(adapter);
            // A failure while moving the highlight is printed but does not stop the effect from
            // being chosen.
            try {
                adapter.selectedIndex = i;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Positions 0 and 19 both count as the default effect.
            if (i == 19 || i == 0) {
                MultiImageEditVideoActivity.isDefaultEffect = true;
            } else {
                MultiImageEditVideoActivity.isDefaultEffect = false;
            }
            activity.selectedEffect = i;
            // With an apply pending, the flag is cleared and the effect applied at once;
            // effectChanged is left unchanged.
            if (MultiImageEditVideoActivity.applyPending) {
                MultiImageEditVideoActivity.applyPending = false;
                activity.applyEffect();
                return;
            }
            MultiImageEditVideoActivity.effectChanged = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
