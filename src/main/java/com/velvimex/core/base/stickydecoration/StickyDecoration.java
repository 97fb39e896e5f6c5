/*
 * Reserves space above list rows, then paints group bars and dividers into it. getItemOffsets
 * leaves groupHeight above each group's first row and divideHeight above the other grouped rows.
 * onDrawOver fills those gaps and also draws a bar for the topmost visible row, which keeps its
 * group's name pinned at the top. Group boundaries come only from comparing the names of adjacent
 * positions.
 */
package com.velvimex.core.base.stickydecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvimex.core.base.stickydecoration.listener.GroupListener;

/**
 * Item decoration that draws a header bar with the group name above the first item of each
 * group, keeps the current group's bar stuck to the top while its items scroll, and draws a
 * divider between items of one group. The first headerCount positions (list headers) belong to
 * no group; the listener is asked with the adapter position, headers counted.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groupListener;
    /**
     * Bar height in pixels: both the gap reserved above a group's first row and the height of the
     * painted bar.
     */
    private int groupHeight = 120;
    private int groupBackground = 0xFFF2F2F2;
    private int divideColor = 0xFFD9D9D9;
    /**
     * Zero by default, so rows inside a group get no gap, and no divider is drawn until the
     * builder sets a height.
     */
    private int divideHeight;
    /**
     * Inset of the divider from the list's left padding; bars always span the full padded width.
     */
    private int divideLeft;
    private int textSideMargin = 30;
    private int headerCount;
    private final Paint groupPaint = new Paint();
    private final Paint dividePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groupListener) {
        this.groupListener = groupListener;
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(40);
    }

    /**
     * Null marks a row outside any group. A null returned by the listener for a row after the
     * headers is treated the same way.
     */
    private String groupName(int position) {
        return position < headerCount ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = groupName(position);
        if (name == null) {
            return false;
        }
        // With headerCount 2 and names A, A, B from position 2: position 2 is first as the first
        // grouped row, 3 is not because 2 is also A, and 4 is first because 3's name differs.
        return position - headerCount == 0 || !TextUtils.equals(name, groupName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows without an adapter position, header rows and unnamed rows keep the default zero
        // offsets.
        if (position == RecyclerView.NO_POSITION || groupName(position) == null) {
            return;
        }
        outRect.top = isFirstInGroup(position) ? groupHeight : divideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Children are visited in layout order, so i == 0 is the topmost attached row.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = position == RecyclerView.NO_POSITION ? null : groupName(position);
            if (name == null) {
                continue;
            }
            // The topmost row always gets a bar, even in mid-group; other rows get one only when
            // they start a group.
            if (i == 0 || isFirstInGroup(position)) {
                // The bar ends at the row's top, inside the gap getItemOffsets left, but never
                // above groupHeight. With a child top of -50 the bar still spans 0 to 120, so the
                // pinned name stays fully visible.
                int bottom = Math.max(groupHeight, child.getTop());
                // When the topmost row is the last of its group, the bar's bottom is capped at
                // that row's bottom. With groupHeight 120 and the row's bottom at 80, the bar
                // spans -40 to 80 and slides out as the next group arrives.
                if (i == 0 && position + 1 < parent.getAdapter().getItemCount()
                        && !TextUtils.equals(name, groupName(position + 1))) {
                    // The next group pushes the stuck bar up.
                    bottom = Math.min(bottom, child.getBottom());
                }
                drawGroup(c, name, left, right, bottom);
            } else if (divideHeight > 0) {
                // The divider fills the divideHeight gap that getItemOffsets left above this row.
                dividePaint.setColor(divideColor);
                c.drawRect(left + divideLeft, child.getTop() - divideHeight, right, child.getTop(), dividePaint);
            }
        }
    }

    private void drawGroup(Canvas c, String name, int left, int right, int bottom) {
        groupPaint.setColor(groupBackground);
        c.drawRect(left, bottom - groupHeight, right, bottom, groupPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the font's line box in the bar. With groupHeight 120, fm.top -40 and fm.bottom
        // 10, the box is 50, (120 - 50) / 2 = 35, and the baseline is bottom - 45.
        float baseline = bottom - (groupHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
        c.drawText(name, left + textSideMargin, baseline, textPaint);
    }

    /**
     * Every setter writes straight into the one decoration made by init, and build returns that
     * same object, so setters called after build still change it.
     */
    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.groupBackground = color;
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.divideColor = color;
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setDivideLeft(int left) {
            decoration.divideLeft = left;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.textPaint.setTextSize(size);
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        public Builder setHeaderCount(int count) {
            decoration.headerCount = count;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }
}
