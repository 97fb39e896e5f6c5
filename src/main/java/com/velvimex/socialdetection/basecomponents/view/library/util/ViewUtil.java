/*
 * Collects every descendant view of a parent that has an id, walking the view tree breadth-first
 * with a queue of ViewGroups.
 */
package com.velvimex.socialdetection.basecomponents.view.library.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * View处理的简单广度遍历
 */
public class ViewUtil {
    /**
     * Returns an empty list when parent is null or not a ViewGroup; the parent itself is never
     * included, only its descendants, in level order.
     */
    public static List<View> getChildViewWithId(View parent) {
        List<View> viewList = new ArrayList<>();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            //广度遍历
            LinkedList<ViewGroup> linkedList = new LinkedList<>();
            linkedList.add(viewGroup);
            while (!linkedList.isEmpty()) {
                ViewGroup group = linkedList.removeFirst();
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        linkedList.addLast((ViewGroup) group.getChildAt(i));
                    }
                    // The id check comes after queuing, so a ViewGroup without an id is still
                    // searched even though it is not added.
                    if (child.getId()!=View.NO_ID) {
                        viewList.add(child);
                    }
                }
            }
        }
        return viewList;
    }
}
