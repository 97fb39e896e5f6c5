/*
 * Iterates a view tree depth-first in pre-order, starting with the root.
 */
package com.lanvitor.android.h5.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ViewIterable implements Iterable<View> {

    public static ViewIterable create(ViewGroup parent) {
        return new ViewIterable(parent);
    }

    private final ViewGroup root;

    private ViewIterable(ViewGroup root) {
        this.root = root;
    }

    @Override
    public Iterator<View> iterator() {
        // Each iterator() call starts a fresh pending list, so the iterable can be walked again.
        final List<View> pending = new LinkedList<View>();
        pending.add(root);
        return new Iterator<View>() {
            @Override
            public boolean hasNext() {
                return pending.size() > 0;
            }

            @Override
            public View next() {
                // Children are pushed to the front in reverse order, so the first child comes
                // next: a root R with children A and B, where A holds A1, yields R, A, A1, B.
                // Children are read only when their parent is returned.
                View next = pending.remove(0);
                if (next instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) next;
                    for (int i = parent.getChildCount() - 1; i >= 0; --i) {
                        pending.add(0, parent.getChildAt(i));
                    }
                }
                return next;
            }
        };
    }
}
