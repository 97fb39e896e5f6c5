/*
 * Collects, breadth first, every descendant view in a tree that has an id.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.library.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewUtil {
    /**
     *@description 获得这个view下的所有具有id的子view
     */
    public static List<View> getChildViewWithId(View view) {
        // Returns an empty list for null or non-group input, and the root itself is never
        // included, only its descendants. Groups wait in a queue, so a tree root→[A(id,
        // group)→[C(id)], B(no id)] yields [A, C].
        List<View> list = new ArrayList<>();
        if (view != null && view instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) view;
            LinkedList<ViewGroup> linkedList = new LinkedList<>();
            linkedList.add(root);
            while (!linkedList.isEmpty()) {
                ViewGroup viewGroup = linkedList.removeFirst();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ViewGroup) {
                        linkedList.addLast((ViewGroup) viewGroup.getChildAt(i));
                    }
                    if (child.getId() != View.NO_ID) {
                        list.add(child);
                    }
                }
            }
        }
        return list;
    }
}
