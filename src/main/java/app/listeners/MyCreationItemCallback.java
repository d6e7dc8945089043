/*
 * Keeps the creation screen, its path list and its adapter together for the adapter's listener
 * callbacks; the list is held by reference, not copied.
 */
package app.listeners;

import com.beldelix.weddingeffects.Activity.MyCreationActivity;

import java.util.ArrayList;

import ui.adapters.MyCreationAdapter;

public class MyCreationItemCallback implements MyCreationAdapter.MyCreationListener {
    public final MyCreationActivity activity;
    public final ArrayList paths;
    public final MyCreationAdapter adapter;

    public MyCreationItemCallback(MyCreationActivity activity, ArrayList items, MyCreationAdapter presenter) {
        this.activity = activity;
        this.paths = items;
        this.adapter = presenter;
    }
}
