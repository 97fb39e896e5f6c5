/*
 * Defines how items in a RecyclerView are dragged and swiped and forwards each completed move to
 * an ItemTouchHelperAdapter. Dragging starts with a long press. Grid layouts may drag in all four
 * directions. Other layouts drag vertically and declare start/end swipe flags. A drop target
 * counts as reached once the dragged item has crossed more than half its own width or height into
 * it. While a gesture runs, the view holder is told when it is selected and when it is cleared,
 * and when the gesture ends the whole adapter is notified so it rebinds.
 */
package com.lanvitor.fengche.lib.multipic.listener;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * recyclerview 拖拽滑动的监听
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Opaque alpha. onChildDraw fades from this value during a swipe, and clearView restores it.
     */
    public static final float ALPHA_FULL = 1.0f;

    private final ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe flags may still be declared in getMovementFlags, but returning false here means
        // ItemTouchHelper does not start a swipe from a touch gesture by itself.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //不同Type不能拖动
        if (source.getItemViewType() != target.getItemViewType()) {
            // Items of different view types never trade places, and returning false tells
            // ItemTouchHelper that no move took place.
            return false;
        }

        // The adapter reorders its data for the two adapter positions. Returning true then lets
        // ItemTouchHelper treat the dragged holder as now sitting at the target position.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return super.getMoveThreshold(viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selecteds,
                                                    List<RecyclerView.ViewHolder> dropTargets,
                                                    int x, int y) {
        // x and y are the dragged view's current left and top, so this rectangle is where the item
        // is drawn now. getLeft/getTop still give its laid-out position.
        int right = x + selecteds.itemView.getWidth();
        int bottom = y + selecteds.itemView.getHeight();
        int left = x;
        int top = y;

        RecyclerView.ViewHolder winner = null;
        // Starts at -1, so the first qualifying target always wins. Any qualifying diff is nonzero
        // because the checks below are strict.
        int winnerScore = -1;

        // The sign of dx and dy gives the drag direction relative to the laid-out slot. The axes
        // are tested independently, and a candidate from either axis can beat the other axis on
        // score.
        int dx = x - selecteds.itemView.getLeft();
        int dy = y - selecteds.itemView.getTop();

        int targetsSize = dropTargets.size();

        final int threshold = selecteds.itemView.getWidth() / 2;
        int thresHolds = selecteds.itemView.getHeight() / 2;

        for (int i = 0; i < targetsSize; i++) {
            RecyclerView.ViewHolder target = dropTargets.get(i);
            if (dx > 0) {
                // Example: width 100, laid out at left 0 and right 100, dragged to x 60 so right
                // is 160, threshold 50. A target spanning 100 to 200 gives diff 200-160-50 = -10
                // and wins with score 10. At x 40 the diff is +10, so no target is chosen yet.
                int diff = target.itemView.getRight() - right - threshold;
                if (diff < 0 && target.itemView.getRight() > selecteds.itemView.getRight()) {
                    int absDiff = Math.abs(diff);
                    // Among targets that have been passed, the one crossed by the largest margin
                    // is picked.
                    if (absDiff > winnerScore) {
                        winnerScore = absDiff;
                        winner = target;
                    }
                }
            }

            if (dx < 0) {
                // Mirror of the rightward case. The dragged left edge must be more than half a
                // width past the target's left edge, and the target must lie left of the laid-out
                // slot.
                int diff = target.itemView.getLeft() - left + threshold;
                if (diff > 0 && target.itemView.getLeft() < selecteds.itemView.getLeft()) {
                    int absDiff = Math.abs(diff);
                    if (absDiff > winnerScore) {
                        winnerScore = absDiff;
                        winner = target;
                    }
                }
            }

            if (dy < 0) {
                // Same rule on the vertical axis, using half the item height. Upward drags compare
                // top edges.
                int diff = target.itemView.getTop() - top + thresHolds;
                if (diff > 0 && target.itemView.getTop() < selecteds.itemView.getTop()) {
                    int absDiff = Math.abs(diff);
                    if (absDiff > winnerScore) {
                        winnerScore = absDiff;
                        winner = target;
                    }
                }
            }

            if (dy > 0) {
                int diff = target.itemView.getBottom() - bottom - thresHolds;
                if (diff < 0 && target.itemView.getBottom() > selecteds.itemView.getBottom()) {
                    int absDiff = Math.abs(diff);
                    if (absDiff > winnerScore) {
                        winnerScore = absDiff;
                        winner = target;
                    }
                }
            }
        }
        // A null result means no target has been crossed far enough, so nothing moves on this
        // frame.
        return winner;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // The second argument 0 gives grid items no swipe directions.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Reached only for a swipe that completes. That swipe has to be started through
        // ItemTouchHelper, since isItemViewSwipeEnabled is false.
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On release ItemTouchHelper reports the idle state, usually with a null holder. The idle
        // check and the instanceof check both keep that call away from onItemSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The swiped view fades with distance. Example: width 200 and dX 50 give alpha 1 -
            // 50/200 = 0.75. It reaches 0 at a full width.
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags fall through to the default drawing, which translates the view by dX and dY.
            super.onChildDraw(c,
                    recyclerView,
                    viewHolder,
                    dX,
                    dY,
                    actionState,
                    isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha that a swipe may have lowered in onChildDraw, so a recycled view is
        // not left faded.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
        // Rebinds every item once the gesture is over, so anything the adapter binds from position
        // matches the new order.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
