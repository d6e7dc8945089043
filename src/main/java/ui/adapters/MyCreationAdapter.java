/*
 * Lists saved video files by path, showing each file's name and a rounded thumbnail. Tapping the
 * thumbnail opens ShareVideoActivity, and tapping the delete icon removes the file. Deletion runs
 * through the listener, which must be a MyCreationItemCallback; its paths list, adapter and
 * activity are used, so its paths must be the list this adapter shows for the indices to line up.
 * An entry leaves the list only when its file existed and was deleted, and after each removal the
 * empty-state text and the list swap visibility as needed.
 */
package ui.adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.beldelix.weddingeffects.R;

import helpers.AdapterHelper;

import app.listeners.MyCreationItemCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MyCreationAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * The constructor does not set this. It must be assigned before any delete tap, because it is
     * cast to MyCreationItemCallback and a null value fails requireNonNull.
     */
    public MyCreationListener listener;
    public ArrayList<String> paths;

    public interface MyCreationListener {
    }

    public class MyCreationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView deleteButton;
        public TextView nameText;
        public ImageView thumb;

        public MyCreationViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.dVideoName);
            this.thumb = (ImageView) view.findViewById(R.id.dImageThumb);
            this.deleteButton = (ImageView) view.findViewById(R.id.dDeleteVideo);
            // The holder is its own delete listener and is attached once at creation, which is why
            // the position is looked up at click time instead of being bound per row.
            this.deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            MyCreationListener creationListener = MyCreationAdapter.this.listener;
            // Read at click time, so the index reflects earlier removals. A row already removed
            // (its removal animation still running) has no position and nothing left to delete.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            MyCreationItemCallback callback = (MyCreationItemCallback) creationListener;
            Objects.requireNonNull(callback);
            // Delete the video file, then drop it from the list and toggle the empty state
            File file = new File(Uri.fromFile(new File((String) callback.paths.get(adapterPosition))).getPath());
            // If the file is missing or cannot be deleted, nothing changes: the row stays and no
            // notify is sent.
            if (file.exists() && file.delete()) {
                // The entry is removed before notifyItemRemoved, so the item count already matches
                // when RecyclerView asks for it.
                callback.paths.remove(adapterPosition);
                callback.adapter.notifyItemRemoved(adapterPosition);
                // Scrolling to the freed index keeps the row that moved up into that index in
                // view.
                callback.activity.creationRecycle.scrollToPosition(adapterPosition);
                // 0 and 8 are View.VISIBLE and View.GONE. The "no video" text shows only when the
                // list is empty, and the list shows only when it is not.
                if (callback.paths.size() > 0) {
                    callback.activity.noVideoText.setVisibility(8);
                    callback.activity.creationRecycle.setVisibility(0);
                } else {
                    callback.activity.noVideoText.setVisibility(0);
                    callback.activity.creationRecycle.setVisibility(8);
                }
            }
        }
    }

    public MyCreationAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.paths = arrayList;
    }

    @Override
    public MyCreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyCreationViewHolder(AdapterHelper.inflate(viewGroup, R.layout.my_creation_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MyCreationViewHolder myCreationViewHolder = (MyCreationViewHolder) holder;
        String name = this.paths.get(i);
        // 47 is the character code of '/', so this keeps the text after the last slash. For
        // example, "/storage/Movies/clip.mp4" gives "clip.mp4". A path with no slash makes
        // lastIndexOf return -1, and the whole string is kept.
        myCreationViewHolder.nameText.setText(name.substring(name.lastIndexOf(47) + 1, name.length()));
        myCreationViewHolder.nameText.setSelected(true);
        String path = this.paths.get(i);
        Activity currentActivity = this.activity;
        // Fails fast with this message instead of passing a null activity to Glide.with.
        Objects.requireNonNull(currentActivity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.with(currentActivity);
        Uri fromFile = Uri.fromFile(new File(path));
        // With both caches off, each bind reads the thumbnail from the file again, so a path
        // reused for a new video does not show an old frame. RoundedCorners(10) rounds the corners
        // by 10 pixels, and the placeholder shows until the frame loads.
        requestManager.load(fromFile).apply(new RequestOptions().transform(new RoundedCorners(10)).placeholder(R.drawable.background_layout).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(myCreationViewHolder.thumb);
        // This captures the path rather than the position, so removing a row above this one does
        // not change which video this row opens.
        myCreationViewHolder.thumb.setOnClickListener(new ShareVideoClickListener(this, path));
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }
}
