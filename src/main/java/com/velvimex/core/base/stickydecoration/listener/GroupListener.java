package com.velvimex.core.base.stickydecoration.listener;

/**
 * Names the group of a list position; positions of one group are adjacent.
 */
public interface GroupListener {
    /**
     * Called only for positions at or after the header count. Return null for no group; adjacent
     * positions with equal names form one group.
     */
    String getGroupName(int position);
}
