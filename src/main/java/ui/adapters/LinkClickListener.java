/*
 * Opens an ApiAdapter row's link in whatever app handles a VIEW intent for that link.
 */
package ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldelix.weddingeffects.Activity.SkipPage;
import com.beldelix.weddingeffects.Util.MyApplication;

import java.util.Objects;

public class LinkClickListener implements View.OnClickListener {
    public final ApiAdapter adapter;
    public final int position;

    public LinkClickListener(ApiAdapter apiAdapter, int i) {
        this.adapter = apiAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int itemPosition = this.position;
        // Any failure is swallowed, so the tap simply does nothing. Failures include an index past
        // the end of serviceItems, a null link, or no app that can handle the intent.
        try {
            // Opens the item's link from the screen that shows the list
            Uri uri = Uri.parse(MyApplication.serviceItems.get(itemPosition).link);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }
}
