/*
 * Lets rows of the arrange grid be dragged in four directions, with no swipe. ItemTouchHelper asks
 * getMovementFlags which directions are allowed. It calls onMove once for each row the dragged
 * item crosses, and clearView once when the item is dropped. All three work on the static
 * MyApplication.selectedImages list and only notify the adapter.
 */
package utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelix.weddingeffects.Util.MyApplication;

import ui.adapters.ArrangeImagesAdapter;

/**
 * Drag to reorder on the arrange grid: a long press picks a row up and it can be moved in all four
 * directions; there is no swipe. A move moves the bitmap in MyApplication.selectedImages, the
 * list the adapter shows.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {
    /**
     * Marks an adapter whose rows this callback moves.
     */
    public interface Listener {
    }

    /**
     * The adapter holds no order of its own here; this callback reorders the shared list and the
     * adapter only hears about it.
     */
    private final ArrangeImagesAdapter adapter;

    public ItemMoveCallback(ArrangeImagesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Remove-then-add at the target index shifts the rows in between. Example: for [A,B,C]
        // with from 0 and to 2, removing gives [B,C] and adding at 2 gives [B,C,A]. A long drag is
        // a chain of such single steps.
        MyApplication.selectedImages.add(to, MyApplication.selectedImages.remove(from));
        // Only the moved pair is reported here, so rows keep stale bindings until clearView
        // rebinds them all.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * After the drop every row is bound again, so the numbers shown and the positions the edit
     * buttons keep match the new order.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.notifyDataSetChanged();
    }
}
