/*
 * Builds a PopupWindow around a FrameLayout container from the constructor, asks subclasses for
 * the content view and window configuration, then hands the popup to a DimPopupHelper. Because
 * this runs inside the base constructor, subclass fields are not yet assigned when
 * createContentView is first called. contentAttached records whether that first call produced a
 * view; if not, refreshContentView asks again at show time.
 */
package com.lanvitor.widgets.dimwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 窗口基类
 */

abstract class AbstractSheetPopWindow {
    protected FrameLayout container;

    protected Context context;

    protected PopupWindow popupWindow;

    protected DimPopupHelper dimPopupHelper;

    /**
     * Set only during construction and never by refreshContentView, so when it is false the
     * content is re-requested and re-added on every show.
     */
    protected boolean contentAttached;

    /**
     * 创建窗口内容视图.
     */
    protected abstract View createContentView();

    /**
     * 配置窗口并为窗口添加动画效果.
     */
    protected abstract void configureWindow();

    /**
     * 构建窗口
     */
    private void buildWindow() {
        container = new FrameLayout(context);
        popupWindow = new PopupWindow(container,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 支持多态，子类返回一个 View 对象作为内容视图。
        View contentView = createContentView();
        // A null result is expected when the subclass supplies its view through a field assigned
        // after construction.
        if (contentView != null) {
            container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            contentAttached = true;
        }

        // 支持多态，子类自定义窗口的动画效果
        configureWindow();

        // 基本属性
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must follow popup creation, because the helper installs its dismiss listener on this
        // popup.
        dimPopupHelper = new DimPopupHelper(context, popupWindow);

    }

    protected AbstractSheetPopWindow(Context context) {
        this.context = context;
        // Runs before any subclass field initializers or constructor body.
        buildWindow();
    }

    protected ViewGroup getContainer() {
        return container;
    }

    protected void refreshContentView() {
        if (!contentAttached) {
            View contentView = createContentView();
            if (contentView != null) {
                container.removeAllViews();
                // Added without explicit layout params, unlike the construction-time MATCH_PARENT
                // by WRAP_CONTENT params.
                container.addView(contentView);
            }
        }
    }
}
