/*
 * Gives each item in a horizontal RecyclerView the same right-hand gap, sized so that four 60dp
 * icons plus 28dp margins on each side fill the screen width with three gaps between them.
 * Optional extra labels shrink the gap by how far their 13sp text width exceeds 60dp per label.
 * The gap is fixed in the constructor and then applied per item.
 */
package com.lanvitor.android.sdk.pureshare;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int mScreenWidth;

    private int mRightSpace;

    public SpacesItemDecoration(Context context) {
        this(context, null);
    }

    public SpacesItemDecoration(Context ctx, List<String> extOperations) {
        Resources resources = ctx.getResources();

        int extendWidth = 0;
        if (extOperations != null) {
            StringBuilder extText = new StringBuilder();
            for (String operation : extOperations) {
                extText.append(operation);
            }
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(getExtFontWidth(resources));
            float f = textPaint.measureText(extText.toString());
            // This value can be negative, which widens the gap. For example, at density 3 two
            // labels measuring 200px give 200 − 2×180 = −160.
            extendWidth = Math.round(f - getItem60w(resources) * extOperations.size());
        }

        mScreenWidth = resources.getDisplayMetrics().widthPixels;
        // Example at 1080px width and density 3 with no labels: (1080 − 4×180 − 168) / 3 = 192 / 3
        // = 64px per gap.
        mRightSpace = ((mScreenWidth - getItem60w(resources) * 4) - getMargin28lr(resources) - extendWidth/*operation more*/) / 3;
        // Clamped so that narrow screens or long labels never give a negative offset.
        if (mRightSpace < 0) {
            mRightSpace = 0;
        }
    }

    private int getItem60w(Resources res) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, res.getDisplayMetrics()));
    }

    private int getExtFontWidth(Resources res) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, res.getDisplayMetrics()));
    }

    private int getMargin28lr(Resources res) {
        return Math.round(2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, res.getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.right = mRightSpace;

        int itemCount = parent.getLayoutManager().getItemCount();
        // The last item drops its gap only when there are at least four items; shorter lists keep
        // a right gap on every item.
        if (itemCount >= 4 && parent.getChildLayoutPosition(view) == itemCount - 1) {
            outRect.right = 0;
        }
    }

}
