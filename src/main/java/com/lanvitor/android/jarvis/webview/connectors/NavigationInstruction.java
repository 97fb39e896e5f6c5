package com.lanvitor.android.jarvis.webview.connectors;

import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarButton;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarCenter;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarIndexBean;
import com.lanvitor.android.jarvis.webview.bridge.model.navigation.TitleBarStyleBean;

import java.util.Map;

/**
 * 设置标题栏和toolbar
 */

public interface NavigationInstruction {
    /**
     * 唤醒本地的方法--更换导航配置
     */
    void updateNavigationConfig(Map config);

    /**
     * 唤醒本地的方法--更换标题栏
     */
    void changeTitle(TitleBarCenter titleBarCenter);

    /**
     * 唤醒本地的方法--更换标题栏样式
     */
    void changeTitleStyle(TitleBarStyleBean titleBarStyleBean);

    /**
     * 唤醒本地的方法--更新标题栏按钮
     */
    void updateButtons(TitleBarButton titleBarButton);

    /**
     * 唤醒本地的方法--按索引删除标题栏按钮
     */
    void deleteButton(TitleBarIndexBean titleBarIndexBean);

    /**
     * 唤醒本地的方法--按类型和别名删除标题栏按钮
     */
    void deleteButton(String type, String alias);

    /**
     * H5通知原生页面开始加载
     */
    void pageStart();

    /**
     * H5通知原生页面加载进度
     */
    void pageProgress(int progress);

    /**
     * H5通知原生页面加载结束
     */
    void pageFinish();

    /**
     * H5通知原生页面加载出错
     */
    void pageError();
}
