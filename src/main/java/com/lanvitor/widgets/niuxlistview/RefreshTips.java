package com.lanvitor.widgets.niuxlistview;

/**
 * The hint shown in the pull-to-refresh header.
 */
public interface RefreshTips {
    /**
     * NiuXListView calls this once, in its constructor, for the header hint.
     */
    String getRandomTip();
}
