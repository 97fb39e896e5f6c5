package com.velvimex.cypcloudcheck.basecomponents.utils.controller;

/**
 * 悬浮头部滑动吸顶的状态控制
 */
public interface IDockingController {

    /**
     * 悬浮滑动到底部的状态值
     * @param containerId
     * @param dockingHeaderId
     * @return
     */
    int getDockingState(int containerId,int dockingHeaderId);
    /**
     * 悬浮头部隐藏状态
     */
    int DOCKING_HEADER_HIDDEN = 1;
    /**
     * 悬浮头部正在悬浮中
     */
    int DOCKING_HEADER_DOCKING = 2;
    /**
     * 悬浮头部正常滑动到底部
     */
    int DOCKING_HEADER_DOCKED = 3;
}
