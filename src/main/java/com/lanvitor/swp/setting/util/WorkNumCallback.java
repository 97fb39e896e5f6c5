package com.lanvitor.swp.setting.util;

/**
 * Receives the employee work number, or "" when the lookup gives no string.
 */
public interface WorkNumCallback {
    /**
     * 得到员工工号
     *
     * @param workNum 工号
     */
    void onGet(String workNum);
}
