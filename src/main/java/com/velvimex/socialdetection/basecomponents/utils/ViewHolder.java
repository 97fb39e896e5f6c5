/*
 * Caches child views in a SparseArray stored as the parent's tag, so repeat lookups of an id skip
 * findViewById.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    /**
     * 减少findViewById次数，滑动流畅度更完美
     */
    public static <T extends View> T get(View view, int id) {
        // Any tag that is not this SparseArray throws ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id not found caches null, so it is searched again next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
