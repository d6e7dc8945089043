/*
 * A RecyclerView adapter that inflates one swatch row for each entry in colors and, on bind,
 * paints that row's swatch with the colour. The item count is the array length, so colors must be
 * non-null.
 */
package ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;

import helpers.AdapterHelper;

/** One colour swatch per colour; item i is colors[i]. */
public class TextColorAdapter extends RecyclerView.Adapter {
    public int[] colors;

    /**
     * Holds the swatch view so that binding only has to set a colour.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View swatch;

        public ColorViewHolder(View view) {
            super(view);
            this.swatch = view.findViewById(R.id.colorSwatch);
        }
    }

    public TextColorAdapter(int[] colors) {
        this.colors = colors;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(AdapterHelper.inflate(viewGroup, R.layout.color_swatch_item, viewGroup, false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates ColorViewHolder; each colour is an
     * ARGB int, so 0xFFFF0000 paints opaque red.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((ColorViewHolder) holder).swatch.setBackgroundColor(this.colors[i]);
    }

    @Override
    public int getItemCount() {
        return this.colors.length;
    }
}
