/*
 * Draws one tab as a text label with a thin underline beneath it, coloured as chosen or not.
 * setTabItem builds both child views on its first call and only changes the text afterwards, while
 * setChoose switches the text colour and the underline's visibility.
 */
package com.lanvitor.lib.maket.copydialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanvitor.lib.maket.copydialog.utils.ViewIdUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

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
     * setTabItem must have run first, because both child views are created there and stay null
     * until then.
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
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            // A generated id lets the indicator's RelativeLayout rules refer to this text view.
            mTextView.setId(ViewIdUtils.generateViewId());
            mTextView.setTextColor(Color.parseColor("#1A1A1A"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The 8dp side padding widens the label, and the indicator, aligned to its edges,
            // widens with it.
            mTextView.setPadding(ViewUtils.dp2px(getContext(), 8), 0, ViewUtils.dp2px(getContext(), 8), 0);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(CENTER_VERTICAL);
            addView(mTextView, lp);
        }
        mTextView.setText(mItem.getName());

        if (mIndicator == null) {
            mIndicator = new View(getContext());
            mIndicator.setBackgroundColor(Color.parseColor("#FF571A"));
            // Two dp high, pinned to the bottom, and aligned left and right with the text, so its
            // width matches the label including padding. It starts visible until setChoose(false)
            // hides it.
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(getContext(), 2));
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.addRule(ALIGN_LEFT, mTextView.getId());
            lp.addRule(ALIGN_RIGHT, mTextView.getId());
            addView(mIndicator, lp);
        }
    }
}
