/*
 * Drives ItemTouchHelper gestures for a RecyclerView and forwards their results to an
 * ItemSwipeListener. Built-in long-press drag and swipe are both switched off, so a drag or swipe
 * starts only when the owning code begins it through the helper. Moves are allowed only between
 * items of the same view type, swiped items fade as they slide, and holders implementing
 * ItemTouchHolder are told when they are picked up and when the gesture ends.
 */
package ui.account;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {
    private final ItemSwipeListener listener;

    public SwipeCallback(ItemSwipeListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager){
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT|ItemTouchHelper.UP|ItemTouchHelper.DOWN,0);
        }
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP|ItemTouchHelper.DOWN,ItemTouchHelper.START|ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true only for matching view types lets ItemTouchHelper go on to call onMoved;
        // a drop onto a different type is refused.
        return viewHolder.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // The listener's boolean result is not used here.
        listener.onItemMoved(fromPos, toPos);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int dir) {
        // Reports the holder's current adapter position.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity after a swipe fade; otherwise a recycled view would keep the faded
        // alpha.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchHolder) {
            ItemTouchHolder itemViewHolder = (ItemTouchHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The fade scales with distance, e.g. dX = -100 on a 400 px wide item gives 1 -
            // 100/400 = 0.75, reaching 0 at full width.
            final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags keep the default drawing.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // In the idle state the holder is null, so only the start of an active drag or swipe
        // notifies the holder.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHolder) {
                ItemTouchHolder itemViewHolder = (ItemTouchHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
