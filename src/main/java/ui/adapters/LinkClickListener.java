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
        ApiAdapter.ApiItemListener listener = this.adapter.listener;
        int itemPosition = this.position;
        // The listener must be a SkipPage.ApiListHandler.ApiItemListener; any other type throws
        // ClassCastException here, outside the try.
        SkipPage.ApiListHandler.ApiItemListener itemListener = (SkipPage.ApiListHandler.ApiItemListener) listener;
        Objects.requireNonNull(itemListener);
        // Any failure inside, such as a stale position, a null link or no activity for the intent,
        // is dropped and the click does nothing.
        try {
            MyApplication application = itemListener.this$1.this$0.myApplication;
            // Opens the item's link from the enclosing SkipPage
            Uri uri = Uri.parse(MyApplication.apiItems.get(itemPosition).link);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            itemListener.this$1.this$0.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
