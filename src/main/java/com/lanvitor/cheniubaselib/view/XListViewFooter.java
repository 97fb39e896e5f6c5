package com.lanvitor.cheniubaselib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load more" footer of NiuXListView. States: 0 normal (tap or pull to load), 1 ready (release to
 * load), 2 loading. The list pulls it up through its bottom margin.
 */
public class XListViewFooter extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private final LinearLayout mContent;
    private final TextView mHint;
    private final ProgressBar mProgress;

    public XListViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER);
        mContent.setPadding(0, pad, 0, pad);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        mContent.addView(mProgress, new LayoutParams(pad * 3, pad * 3));
        mHint = new TextView(context);
        mContent.addView(mHint);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        mProgress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        mHint.setText(state == STATE_READY ? "松开载入更多" : state == STATE_LOADING ? "正在加载…" : "查看更多");
    }

    public void setBottomMargin(int height) {
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.bottomMargin = height;
        mContent.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) mContent.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.height = 0;
        mContent.setLayoutParams(lp);
        mContent.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContent.setLayoutParams(lp);
        mContent.setVisibility(View.VISIBLE);
    }
}
