package com.lanvitor.fengche.lib.hscroll.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The header row's horizontal scroll view: the rows of the table register a listener under a
 * key, and each scroll of the header is handed to all of them so that every row follows it.
 */
public class HsScrollView extends HorizontalScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Keyed so that registering again under a key replaces rather than adds; LinkedHashMap calls
     * the listeners in the order their keys were first put.
     */
    private final Map<Integer, OnScrollChangedListener> mListeners = new LinkedHashMap<>();
    private int mSize;

    public HsScrollView(Context context) {
        super(context);
    }

    public HsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number of rows that follow this view. */
    public void setSize(int size) {
        mSize = size;
    }

    public int getSize() {
        return mSize;
    }

    /** Registers the listener of one row; a second one under the same key replaces it. */
    public void addOnScrollChangedListener(int key, OnScrollChangedListener listener) {
        mListeners.put(key, listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The header scrolls itself first, then every row gets the same offsets, so the rows end
        // at the header's position.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : mListeners.values()) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
