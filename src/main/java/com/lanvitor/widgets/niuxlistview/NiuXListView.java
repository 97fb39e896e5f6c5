package com.lanvitor.widgets.niuxlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvitor.cheniubaselib.R;

/**
 * The pull-to-refresh list of cheniubaselib, with this package's tips in its header, an icon beside
 * them, and a way to keep the header without a hint.
 */
public class NiuXListView extends com.lanvitor.cheniubaselib.view.NiuXListView {
    private final RefreshTips mRefreshTips = new DefaultPullToRefreshTips();
    private boolean mEmptyHint;

    public NiuXListView(Context context) {
        this(context, null);
    }

    public NiuXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mEmptyHint is still false here, so the random tip shows.
        setHeaderHintText(mRefreshTips.getRandomTip());
    }

    /** Shows the icon before the header's hint; null shows none. */
    public void setHeaderIcon(Drawable icon) {
        // Needs a view with id tv_tip in the header layout.
        TextView tip = getXHeaderView().findViewById(R.id.tv_tip);
        tip.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** From now on the header shows no hint. */
    public void setEmptyHeaderHintText() {
        // The flag is set first, so this call and every later setHeaderHintText, the superclass's
        // included, give empty text.
        mEmptyHint = true;
        setHeaderHintText("");
    }

    @Override
    public void setHeaderHintText(String headerHint) {
        // Every hint passes through here, so once mEmptyHint is set no caller can bring a hint
        // back.
        super.setHeaderHintText(mEmptyHint ? "" : headerHint);
    }
}
