/*
 * Spreads a row of items evenly across the screen width, assuming each item is 70dp wide. It adds
 * the resulting gap to the right of every item except the last.
 */
package com.lanvitor.basic.platform.marketing.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;

import java.util.List;

public class OperationsItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;     // 计算好的间距
    private int mScreenWidth;   // 屏幕宽度

    public OperationsItemDecoration(Context context, List<String> data) {
        Resources resources = context.getResources();

        mScreenWidth = resources.getDisplayMetrics().widthPixels;
        // The leftover width is split into data.size()+1 equal gaps. For example, a 1080px screen
        // at density 3 with 4 items gives (1080 - 210*4) / 5 = 48. The divisor is never zero, but
        // the gap turns negative when the items are wider than the screen.
        mSpace = (mScreenWidth - (int) ScreenUtils.dp2Px(context, 70) * data.size()) / (data.size() + 1);
    }

    private int getIconWidth(Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, resources.getDisplayMetrics()));
    }

    private int getExtFontWidth(Resources resources) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, resources.getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the last adapter position gets no right gap, so n items receive n-1 inner gaps. The
        // layout manager must already be set.
        outRect.right = mSpace;

        int totalCount = parent.getLayoutManager().getItemCount();
        if (parent.getChildLayoutPosition(view) == totalCount - 1) {
            outRect.right = 0;
        }
    }

    public int getSpace() {
        return mSpace;
    }
}
