/*
 * One tab, made of a text label centred vertically and a thin bar beneath it that shows only while
 * the tab is chosen. setTabItem stores the item and creates both children on its first call; later
 * calls only replace the text. setChoose switches the text colour and the bar's visibility. It
 * needs setTabItem to have run first, because both children are created there.
 */
package com.lanvitor.fengche.lib.multipic.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvitor.fengche.lib.multipic.utils.ViewIdUtils;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;

public class TabSwitchItemView extends RelativeLayout {
    private TabSwitchView.TabItem mItem;
    private TextView mTextView;
    private View mIndicator;

    public TabSwitchItemView(Context context) {
        super(context);
    }

    public TabSwitchItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TabSwitchView.TabItem getTabItem() {
        return mItem;
    }

    /**
     * The chosen and unchosen states use different text colours, and only the chosen state shows
     * the bar.
     */
    public void setChoose(boolean choose) {
        if (choose) {
            mTextView.setTextColor(Color.parseColor("#FF571A"));
            mIndicator.setVisibility(VISIBLE);
        } else {
            mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            mIndicator.setVisibility(GONE);
        }
    }

    public void setTabItem(TabSwitchView.TabItem item) {
        mItem = item;
        // Creating the children lazily keeps repeated setTabItem calls from adding duplicate
        // children.
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            // A generated id is needed because the bar is positioned against this label by id.
            mTextView.setId(ViewIdUtils.generateViewId());
            mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The 8dp padding on each side also widens the bar, since the bar aligns to the
            // label's edges.
            mTextView.setPadding(ViewUtils.dp2px(getContext(), 8), 0, ViewUtils.dp2px(getContext(), 8), 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(mTextView, layoutParams);
        }
        // item must be non-null here, since its name is read straight away.
        mTextView.setText(mItem.getName());

        if (mIndicator == null) {
            mIndicator = new View(getContext());
            mIndicator.setBackgroundColor(Color.parseColor("#FF571A"));
            // The bar is 2dp tall; its width comes from the ALIGN_LEFT and ALIGN_RIGHT rules
            // below.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(getContext(), 2));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mTextView.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mTextView.getId());
            addView(mIndicator, layoutParams);
        }
    }
}
