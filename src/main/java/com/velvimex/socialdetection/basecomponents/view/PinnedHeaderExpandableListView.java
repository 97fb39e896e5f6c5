/*
 * An expandable list that declares the HeaderAdapter contract for a group header pinned at its
 * top. Its constructors only pass through to the platform list.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/** An expandable list whose adapters describe the group header pinned at its top. */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /**
     * Adapters implement this to report one of the three header states for a group and child
     * position, to fill the header view with a given alpha, and to keep a click status for each
     * group.
     */
    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
