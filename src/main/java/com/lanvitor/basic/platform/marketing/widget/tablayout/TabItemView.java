/*
 * One tab cell: a single-line label with a 2dp indicator strip along its bottom. Both views are
 * built lazily on the first setTabItem call, and setChoose switches the cell between its selected
 * and unselected looks.
 */
package com.lanvitor.basic.platform.marketing.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvitor.lib.maket.copydialog.utils.ViewIdUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

public class TabItemView extends RelativeLayout {

    private TabView.TabItem mItem;

    private View mIndicator;
    private TextView mTextView;

    public TabItemView(Context context) {
        super(context);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public TabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabView.TabItem getTabItem() {
        return mItem;
    }

    /**
     * Must be called after setTabItem, because the label and indicator are only created there.
     * Selecting recolours the label and shows the indicator; deselecting restores the label colour
     * and hides the indicator with GONE.
     */
    public void setChoose(boolean choose) {
        if (choose) {
            mTextView.setTextColor(Color.parseColor("#FF571A"));
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mTextView.setTextColor(Color.parseColor("#5E5E66"));
            mIndicator.setVisibility(View.GONE);
        }
    }

    public void setTabItem(TabView.TabItem tabItem) {
        mItem = tabItem;

        // The label is created once and reused on later calls, which only replace its text. Its
        // generated id lets the indicator's alignment rules refer to it.
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            mTextView.setId(ViewIdUtils.generateViewId());
            mTextView.setTextColor(Color.parseColor("#5E5E66"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setLines(1);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            addView(mTextView, layoutParams);
        }
        mTextView.setText(mItem.getName());

        // The indicator is built after the label because its ALIGN_LEFT and ALIGN_RIGHT rules need
        // the label's id, which makes it exactly as wide as the text. It stays visible until
        // setChoose hides it.
        if (mIndicator == null) {
            mIndicator = new View(getContext());
            mIndicator.setBackgroundColor(Color.parseColor("#FF571A"));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(getContext(), 2));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mTextView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mTextView.getId());

            addView(mIndicator, layoutParams);
        }
    }
}
