/*
 * Hosts draggable TagView children inside a FrameLayout and places each one through its left and
 * top margins. Touches are matched by raw screen coordinates: ACTION_DOWN either deletes the tag
 * under the finger, when its delete area is hit, or grabs that tag, and each ACTION_MOVE then
 * shifts the grabbed tag by the finger's delta, clamped to the parent's bounds. The tagViews list
 * mirrors the children through addView and removeView. After preComplete hides the delete buttons,
 * global layout callbacks are counted, and the pre-complete listener fires when that count equals
 * the number of tags.
 */
package com.lanvitor.android.sdk.media.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvitor.android.sdk.media.util.DpUtils;

import java.util.ArrayList;
import java.util.List;

public class TagParentView extends FrameLayout {
    /**
     * Touch states: in STATUS_MOVE, ACTION_MOVE events drag curOptionView; ACTION_UP and
     * ACTION_CANCEL reset to STATUS_IDLE.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_MOVE = 1;

    private List<TagView> tagViews = new ArrayList<>();
    private Context context;

    /**
     * Tag picked at ACTION_DOWN; it stays null while idle or when the touch missed every tag.
     */
    private TagView curOptionView;

    /**
     * Raw screen position of the previous touch event, so each move applies only the distance
     * since the last event.
     */
    private int oldX;
    private int oldY;

    /**
     * Counts the global layout callbacks seen after preComplete; it is never reset.
     */
    private int completeCount = 0;

    private boolean isPreComplete = false;

    private int curState = STATUS_IDLE;

    private OnTagDeleteListener mTagDeleteListener;

    private OnTagPreCompleteListener mTagPreCompleteListener;

    public void setTagDeleteListener(OnTagDeleteListener mTagDeleteListener) {
        this.mTagDeleteListener = mTagDeleteListener;
    }

    public void setTagPreCompleteListener(OnTagPreCompleteListener mTagPreCompleteListener) {
        this.mTagPreCompleteListener = mTagPreCompleteListener;
    }

    public TagParentView(Context context) {
        this(context, null);
    }

    public TagParentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagParentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Called by the layout listener that addView registers. Nothing counts until preComplete has
     * run; after that, each callback adds one, and the listener fires only when the count equals
     * tagViews.size() exactly. With 3 tags, it fires on the third callback.
     */
    private void checkPreComplete() {
        if (isPreComplete) {
            completeCount++;
            if (completeCount == tagViews.size()) {
                if (null != mTagPreCompleteListener)
                    mTagPreCompleteListener.onTagPreComplete();
            }
        }
    }

    /**
     * Checks every tag that contains the touch. While curOptionView is null, the condition holds
     * for each hit, so the last matching tag in tagViews order is returned, or null if no tag
     * matches.
     */
    private TagView getOptionView(MotionEvent event) {
        TagView optionView = null;
        for (TagView itemView : tagViews) {
            if (isInBound(event, itemView)) {
                if (curOptionView == null
                        || indexOfChild(itemView) > indexOfChild(optionView))
                    optionView = itemView;
            }
        }
        return optionView;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, edges included, so the
     * result does not depend on scrolling or parent offsets.
     */
    private boolean isInBound(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int right = x + view.getMeasuredWidth();
        int bottom = y + view.getMeasuredHeight();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        return rawY >= y && rawY <= bottom && rawX >= x
                && rawX <= right;
    }

    /**
     * The delete hit area starts 32dp left of the tag's right edge and spans the tag's full
     * height.
     */
    private boolean isInDeleteBound(MotionEvent event, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] + view.getMeasuredWidth()
                - DpUtils.dp2px(32, context);
        int y = location[1];
        int right = x + view.getMeasuredWidth();
        int bottom = y + view.getMeasuredHeight();
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        return rawY >= y && rawY <= bottom && rawX >= x
                && rawX <= right;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        // The listener stays registered for the life of the view, so every later layout pass also
        // reaches checkPreComplete.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> checkPreComplete());
        // Any child that is not a TagView throws ClassCastException here, before it is added.
        tagViews.add((TagView) view);
        super.addView(view, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lists the tags again, which a detach dropped while they stayed children.
        tagViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            tagViews.add((TagView) getChildAt(i));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the list of references is dropped; the child views stay attached, and
        // onAttachedToWindow lists them again.
        tagViews.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base result is kept, but it is overridden once a tag is hit or is being dragged.
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                curOptionView = getOptionView(event);
                if (curOptionView != null) {
                    if (curOptionView.isCanDelete()
                            && isInDeleteBound(event, curOptionView)) {
                        if (null != mTagDeleteListener)
                            mTagDeleteListener.onTagDelete(curOptionView.getTagContent());
                        // The delete listener runs before removal, so it can still read the tag
                        // while the view is a child.
                        removeView(curOptionView);
                    } else {
                        curState = STATUS_MOVE;
                    }
                    // Returning true for the down event claims the gesture, so the following move
                    // and up events reach this view.
                    result = true;
                }
                oldX = x;
                oldY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (curState == STATUS_MOVE) {
                    if (curOptionView != null) {
                        FrameLayout.LayoutParams layoutParams = (LayoutParams) curOptionView.getLayoutParams();
                        int offsetX = x - oldX;
                        // Clamps the step so the tag stays inside the parent. With left at 10 and
                        // a step of -25, the step becomes -10 and the tag stops at 0. With width
                        // 500, left 400, tag width 80 and a step of 50, the step becomes 20.
                        if (curOptionView.getLeft() + offsetX < 0) {
                            offsetX = -curOptionView.getLeft();
                        } else if (curOptionView.getLeft() + curOptionView.getWidth() + offsetX > getWidth()) {
                            offsetX = getWidth() - curOptionView.getLeft() - curOptionView.getWidth();
                        }
                        int offsetY = y - oldY;
                        if (curOptionView.getTop() + offsetY < 0) {
                            offsetY = -curOptionView.getTop();
                        } else if (curOptionView.getTop() + curOptionView.getHeight() + offsetY > getHeight()) {
                            offsetY = getHeight() - curOptionView.getTop() - curOptionView.getHeight();
                        }

                        // The position lives in the margins, so setLayoutParams is what triggers
                        // the relayout that moves the tag.
                        layoutParams.leftMargin += offsetX;
                        layoutParams.topMargin += offsetY;
                        curOptionView.setLayoutParams(layoutParams);
                    }
                    result = true;
                }
                // Updated on every move, even while idle, so a later drag never jumps.
                oldX = x;
                oldY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clears the grab so the next ACTION_DOWN picks a tag afresh.
                result = false;
                curOptionView = null;
                curState = STATUS_IDLE;
                break;
        }
        return result;
    }

    /**
     * Once the buttons are hidden, isCanDelete returns false, so touches can only drag tags, and
     * the relayout this requests gives checkPreComplete callbacks to count.
     */
    public void preComplete() {
        isPreComplete = true;
        for (TagView tagView : tagViews) {
            tagView.hideDeleteBtn();
        }
    }

    @Override
    public void removeView(View view) {
        // Keeps tagViews in step with the children, so removed tags are no longer hit-tested or
        // counted.
        tagViews.remove(view);
        super.removeView(view);
    }

    public interface OnTagPreCompleteListener {
        void onTagPreComplete();
    }

    public interface OnTagDeleteListener {
        void onTagDelete(String tag);
    }
}
