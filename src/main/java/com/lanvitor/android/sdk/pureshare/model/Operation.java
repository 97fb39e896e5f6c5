/*
 * Pairs a ShareOperationType with an optional click listener and takes its label and icon from the
 * type.
 */
package com.lanvitor.android.sdk.pureshare.model;

public class Operation {
    private ShareOperationType mType;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The type is not checked; with null, getImg and getName throw NullPointerException.
     */
    public Operation(ShareOperationType type) {
        mType = type;
    }

    public int getImg() {
        return mType.getImg();
    }

    public int getName() {
        return mType.getName();
    }

    /**
     * The listener may stay null, which is also what the getter returns before any set.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public ShareOperationType getType() {
        return mType;
    }

    public interface OnItemClickListener {
        void onItemClick(Operation operation);
    }
}
