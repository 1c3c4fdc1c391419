/*
 * Lets the card list be reordered by long-press drag, up or down only. Each move swaps the two
 * entries in CardManager's cards list and then tells the manager's adapter about it, so the stored
 * order and the shown order stay in step.
 */
package app.search;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.CardManager;

import java.util.Collections;

public final class CardDragCallback extends ItemTouchHelper.Callback {
    public final CardManager manager;

    public CardDragCallback(CardManager slot) {
        super();
        this.manager = slot;
    }

    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so swiping never starts.
        return makeMovementFlags(makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN), 0);
    }

    public final boolean isLongPressDragEnabled() {
        return true;
    }

    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // The list is swapped before notifyItemMoved, so the adapter reads the new order when it
        // rebinds the moved rows.
        Collections.swap(this.manager.cards, source.getAdapterPosition(), target.getAdapterPosition());
        this.manager.adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
