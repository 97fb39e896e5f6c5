package com.lanvitor.fengche.lib.basemvp;

/**
 * mvp-dataManager层抽取的公共行为
 */
public interface MvpRepository {

    /**
     * 取消request
     */
    void cancelWork();

}
