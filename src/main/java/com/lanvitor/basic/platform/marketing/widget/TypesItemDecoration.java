/*
 * Spreads a row of text labels across the screen. It measures all labels together at 16sp, splits
 * the leftover width into equal gaps, and puts a gap after every item except the last.
 */
package com.lanvitor.basic.platform.marketing.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TypesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;     // 计算好的间距
    private int mScreenWidth;   // 屏幕宽度

    public TypesItemDecoration(Context context, List<String> data) {
        Resources resources = context.getResources();

        mScreenWidth = resources.getDisplayMetrics().widthPixels;

        StringBuilder stringBuilder = new StringBuilder();
        for (String string : data) {
            stringBuilder.append(string);
        }
        TextPaint textPaint = new TextPaint();

        textPaint.setTextSize(getExtFontWidth(resources));
        // The labels are concatenated and measured once, so the gap assumes each item is exactly
        // as wide as its text. For example, a 1080px screen with 600px of text and 3 labels gives
        // (1080 - 600) / 4 = 120.
        int extWidth = Math.round(textPaint.measureText(stringBuilder.toString()));

        mSpace = (mScreenWidth - extWidth) / (data.size() + 1);
    }

    private int getExtFontWidth(Resources resources) {
        // Despite its name, this returns the 16sp text size converted to pixels, which is then
        // used as the paint's text size.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, resources.getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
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
