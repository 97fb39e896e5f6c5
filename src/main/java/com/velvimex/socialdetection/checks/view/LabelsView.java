/*
 * A ViewGroup that places one TextView per item left to right, wrapping to a new line when the
 * next label would pass the right edge. setLabels rebuilds the children and labelData in the same
 * loop, so child index and data index match, and clears the selection. Taps go through
 * onLabelClick, which keeps at most one selected index and reports each change through
 * notifyChange. onMeasure and onLayout use the same wrap rule, so the measured height fits the
 * laid-out lines.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels that wrap over lines, one TextView each. A tap selects a label (a single selection: the
 * one selected before is deselected) or deselects the selected one; each change goes to the
 * OnLabelSelectChangeListener with the label's data and position.
 */
public class LabelsView extends ViewGroup {

    /**
     * Lets the caller derive each label's text from its data; the TextView is passed so it can be
     * styled as well.
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }

    /**
     * Data of each label by child index; selected is the index of the selected label, or -1 for
     * none.
     */
    private final List<Object> labelData = new ArrayList<>();
    private final int spacing;
    private final int padH;
    private final int padV;
    private int selected = -1;
    private OnLabelSelectChangeListener listener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes in dp turned into pixels: an 8 dp gap between labels and between lines, and 12 and
        // 5 dp padding; at density 3 that is 24, 36 and 15 px.
        spacing = (int) (8 * density);
        padH = (int) (12 * density);
        padV = (int) (5 * density);
    }

    /** Labels showing the strings themselves. */
    public void setLabels(List<String> labels) {
        setLabels(labels, new LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        labelData.clear();
        // A new list starts with nothing selected and without a listener call; null labels leave
        // the view empty.
        selected = -1;
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            T data = labels.get(i);
            labelData.add(data);
            label.setText(provider.getLabelText(label, i, data));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(padH, padV, padH, padV);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLabelClick(position);
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            showState(label, false);
        }
    }

    /**
     * Tapping the selected label clears it with one false call; tapping another sends false for
     * the old one first, then true for the new: selected 1, tap 3 gives (1, false) then (3, true).
     */
    private void onLabelClick(int position) {
        if (selected == position) {
            selected = -1;
            notifyChange(position, false);
            return;
        }
        int old = selected;
        selected = position;
        if (old >= 0) {
            notifyChange(old, false);
        }
        notifyChange(position, true);
    }

    private void notifyChange(int position, boolean isSelect) {
        TextView label = (TextView) getChildAt(position);
        showState(label, isSelect);
        if (listener != null) {
            listener.onLabelSelectChange(label, labelData.get(position), isSelect, position);
        }
    }

    private void showState(TextView label, boolean isSelect) {
        label.setSelected(isSelect);
        GradientDrawable background = new GradientDrawable();
        // The radius is three times the vertical padding: 15 px padding gives 45.
        background.setCornerRadius(padV * 3);
        background.setColor(isSelect ? Color.parseColor("#538EEB") : Color.parseColor("#F2F3F5"));
        label.setBackground(background);
        label.setTextColor(isSelect ? Color.WHITE : Color.parseColor("#333333"));
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit nothing ever wraps.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps only when the line already holds a label, so a label wider than the space sits
            // alone on its line.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // x keeps the gap after the last label, so widest subtracts it: labels 100 and 80 wide
            // with a 24 gap give x 228 and widest 204.
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last line plus its tallest label; without children it is 0
        // before padding.
        int height = getChildCount() == 0 ? 0 : y + lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap test as onMeasure but in padded coordinates, so lines break at the
        // same labels when the width matches the measured one.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
