/*
 * Builds check policies, either by a class name or as a default.
 */
package com.lanvitor.android.sdk.prome.check;

public interface CheckPolicyFactory {

    /**
     * 根据类名创建检测策略
     */
    CheckPolicy create(String className);

    /**
     * 默认检测策略
     */
    CheckPolicy create();

}
