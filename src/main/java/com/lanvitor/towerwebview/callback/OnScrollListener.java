package com.lanvitor.towerwebview.callback;

/**
 * Told of each scroll of a TowerWebView, with the new and the old scroll origin.
 */
public interface OnScrollListener {

    /**
     * l and t are the horizontal and vertical scroll offsets in pixels.
     */
    void onScroll(int l, int t, int oldl, int oldt);
}
