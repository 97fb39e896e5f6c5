/*
 * Turns raw touches on a RecyclerView into item-level click and long-click callbacks that
 * subclasses implement. Every event that reaches the listener goes into one GestureDetectorCompat.
 * Its inner listener finds the child view under the touch point, looks up that child's ViewHolder,
 * and passes it to onItemClick or onItemLongClick.
 */
package com.lanvitor.fengche.lib.multipic.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview 的点击事件和长按事件
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Built once in the constructor and fed every event, so the tap and long-press timing rules
     * follow the platform's gesture detector.
     */
    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;


    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // When the detector returns true, as onSingleTapUp always does, RecyclerView treats the
        // gesture as intercepted and sends the rest of it to onTouchEvent.
        return mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Static accessor that the inner gesture listener uses to reach the outer instance's
     * RecyclerView.
     */
    public static RecyclerView getRecyclerView(OnRecyclerItemClickListener listener) {
        return listener.recyclerView;
    }


    /**
     * item操作
     */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Only the enclosing listener creates this, in its constructor.
         */
        private ItemTouchHelperGestureListener() {
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press over empty space between items finds no child, so no callback fires.
            View childView = getRecyclerView(OnRecyclerItemClickListener.this).findChildViewUnder(e.getX(), e.getY());

            if (childView != null) {
                RecyclerView.ViewHolder vh = getRecyclerView(OnRecyclerItemClickListener.this).getChildViewHolder(childView);
                onItemLongClick(vh);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = getRecyclerView(OnRecyclerItemClickListener.this).findChildViewUnder(e.getX(), e.getY());
            // The child gets the tap first. onItemClick runs only when the child's own dispatch
            // does not consume the event, so a clickable view inside the item wins over the row
            // click.
            if (childView != null && !childView.dispatchTouchEvent(e)) {
                RecyclerView.ViewHolder vh = getRecyclerView(OnRecyclerItemClickListener.this).getChildViewHolder(childView);
                onItemClick(vh);
            }
            return true;
        }

    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
