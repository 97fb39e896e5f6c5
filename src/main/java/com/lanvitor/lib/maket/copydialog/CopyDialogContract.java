/*
 * Splits the copy-share dialog into a View that owns the widgets and a Presenter that reacts to
 * user events and decides the content. The dialog implements View and forwards each click, tab
 * choice, switch change and text change to the current Presenter, which writes back through the
 * View setters. setCopyDialogInfo must be called before initPage.
 */
package com.lanvitor.lib.maket.copydialog;

import android.text.Editable;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;
import com.lanvitor.lib.maket.copydialog.widget.TabSwitchView;

import java.util.List;

/**
 * 文案分享弹窗约定.
 *
 */

public interface CopyDialogContract {
    /**
     * Passive setters and getters the presenter calls; visibility values are View visibility
     * constants.
     */
    interface View {
        /**
         * 设置编辑框文案.
         *
         * @param msg 文案
         */
        void setEditText(String msg);

        void setEditTextHint(String hint);

        /**
         * 设置是否显示模糊价.
         *
         * @param visible
         */
        void setBlurPriceVisibility(int visible);

        /**
         * 设置模糊价字体色.
         *
         * @param color 色值
         */
        void setBlurPriceTextColor(int color);

        /**
         * 设置模糊价文字.
         *
         * @param text 模糊价文字
         */


        void setBlurPriceText(String text);

        /**
         * 设置车辆链接是否显示.
         *
         * @param visible
         */
        void setCarLinkVisibility(int visible);

        /**
         * 设置换一换文案是否显示.
         *
         * @param visible
         */
        void setChangeContentVisibility(int visible);

        /**
         * 设置显示单按钮.
         */
        void setSingleButton();

        /**
         * Like setSingleButton, and also sets the text of the remaining button.
         */
        void setSingleButton(String buttonText);

        /**
         * A list of one tab also hides the tab bar.
         */
        void setTabData(List<TabSwitchView.TabItem> tabs);

        void hideScrollTitleBar();

        /**
         * 模糊价选择状态.
         * @return true 隐藏, false不隐藏
         */
        boolean getBlurPriceChecked();

        /**
         * 获取文案编辑框的文字.
         *
         * @return 文案
         */

        String getEditText();

        /**
         * Runs the share with the given result.
         */
        void shareContent(BaseShareDialog.ShareResult shareResult);

    }

    /**
     * Receives every user event from the dialog and supplies the content and results it shows.
     */
    interface Presenter {
        /**
         * Text inserted at the cursor or appended when the car-link row is tapped.
         */
        String getCarLink();

        /**
         * Called just after the edit text is replaced.
         */
        void updateTipStatus();

        /**
         * 获取当前tab id.
         */
        String getCurrentTabId();

        /**
         * 获取人工书写文字.
         */
        String getCustomWriter();

        /**
         * Called on every edit, before the red-fold check.
         */
        void afterTextChanged(Editable s);

        void onTabChoose(TabSwitchView.TabItem<CopyContentInfo> tabItem);

        /**
         * 模糊价勾选事件.
         * @param checked 是否勾选
         */
        void onBlurPriceChoose(boolean checked);

        /**
         * 不复制按钮点击事件.
         */
        void onNotCopyClick();

        /**
         * 复制按钮点击事件.
         */
        void onCopyClick();

        void setCopyDialogInfo(CopyDialogInfo copyDialogInfo);

        /**
         * Read when the dialog is dismissed and again when the close button is tapped.
         */
        BaseShareDialog.ShareResult getShareResult();

        /**
         * Called right after setCopyDialogInfo to fill the page.
         */
        void initPage();
    }

}
