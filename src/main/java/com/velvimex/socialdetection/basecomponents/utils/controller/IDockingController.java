/*
 * Adapter contract returning a pinned-header state, hidden, docking or docked, for the first
 * visible group and child.
 */
package com.velvimex.socialdetection.basecomponents.utils.controller;

public interface IDockingController {
    public static final int DOCKING_HEADER_HIDDEN = 1;
    public static final int DOCKING_HEADER_DOCKING = 2;
    public static final int DOCKING_HEADER_DOCKED = 3;

    int getDockingState(int firstVisibleGroupPos, int firstVisibleChildPos);

}
