/*
 * Previews each font file named in fontNames by drawing the row's text in that typeface, loaded
 * from the app's assets.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.R;

import helpers.AdapterHelper;

public class FontStyleAdapter extends RecyclerView.Adapter {
    /**
     * Asset paths, one per row, in display order.
     */
    public String[] fontNames;
    public Context context;

    public class FontStyleViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView fontText;

        public FontStyleViewHolder(View view) {
            super(view);
            this.fontText = (AppCompatTextView) view.findViewById(R.id.TV_TxtFont);
        }
    }

    public FontStyleAdapter(String[] strArr, Context context) {
        this.fontNames = strArr;
        this.context = context;
    }

    @Override
    public FontStyleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FontStyleViewHolder(AdapterHelper.inflate(viewGroup, R.layout.font_style_item, viewGroup, false));
    }

    /**
     * Each bind creates a new Typeface from the asset and caches nothing, so scrolling back
     * re-reads the file. An entry that is not a readable font asset makes createFromAsset throw.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((FontStyleViewHolder) holder).fontText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.fontNames[i]));
    }

    @Override
    public int getItemCount() {
        return this.fontNames.length;
    }
}
