/*
 * Gives horizontal list items side margins so the first and last items sit centred on screen while
 * inner gaps stay small. The margins are written onto each child's layout params while offsets are
 * computed, and outRect is left to the default.
 */
package com.lanvitor.basic.platform.markting.common.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;

public class MarketItemDecoration extends RecyclerView.ItemDecoration {
    private final int mItemWidth;

    public MarketItemDecoration(int itemWidth) {
        mItemWidth = itemWidth;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Context context = view.getContext();
        // This is half the space left beside one item; for example, a 1080px screen, a 300dp item
        // and density 3 give (1080-900)/2 = 90px.
        int first = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2Px(context, mItemWidth)) / 2f);
        int other = (int) ScreenUtils.dp2Px(context, 6);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // This is the index of the last item, or -1 without an adapter; a lone item matches
        // position 0 first, so its right margin is 6dp.
        int adapterItemCount = (adapter != null ? adapter.getItemCount() : 0) - 1;
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (position == 0) {
            layoutParams.setMargins(first, 0, other, 0);
        } else if (position == adapterItemCount) {
            layoutParams.setMargins(other, 0, first, 0);
        } else {
            layoutParams.setMargins(other, 0, other, 0);
        }
        view.setLayoutParams(layoutParams);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
