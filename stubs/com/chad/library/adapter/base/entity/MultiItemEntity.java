package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the 2.x BaseRecyclerViewAdapterHelper (not served by Maven Central): an item that
 * names its view type.
 */
public interface MultiItemEntity {
    int getItemType();
}
