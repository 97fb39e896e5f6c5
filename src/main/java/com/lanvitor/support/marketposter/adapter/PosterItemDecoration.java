/*
 * Spaces the poster items by editing each child's margin layout params instead of filling outRect,
 * which the super call leaves empty. The first and last items get a wide outer margin computed
 * from the screen width, and all other sides get 6dp.
 */
package com.lanvitor.support.marketposter.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;

public class PosterItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Context context = view.getContext();
        // The outer margin is half of the screen width minus 118dp. For example, a 1080-pixel
        // screen at density 3 gives (1080 - 354) / 2 = 363 pixels.
        float screenWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2Px(context, 118)) / 2;
        int first = (int) screenWidth;
        int left = (int) ScreenUtils.dp2Px(context, 6);
        int pos = parent.getChildAdapterPosition(view);
        int count = 0;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            count = adapter.getItemCount();
        }
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // With a single item, position 0 matches first, so only its left side gets the wide
        // margin. A detached view with position -1 falls to the 6dp default.
        if (pos == 0) {
            params.setMargins(first, 0, left, 0);
        } else if (pos == count - 1) {
            params.setMargins(left, 0, first, 0);
        } else {
            params.setMargins(left, 0, left, 0);
        }
        view.setLayoutParams(params);
        super.getItemOffsets(outRect, view, parent, state);
    }
}
