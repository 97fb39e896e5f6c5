/*
 * Runs when a page finishes loading: hides the loading bar, then shows the title bar's close
 * button only when the web view has history to go back to. The fragment, title bar and activity
 * come in once through the constructor and are reused on every finished load.
 */
package com.lanvitor.android.h5.bridges.ui;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.fengche.android.sdk.basicwebview.BasicWebViewFragment;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.ui.PageFinishedBridge;
import com.lanvitor.fengche.android.sdk.basicwebview.titlebar.BasicWebViewTitleBar;

public class PageFinishedBridgeImp implements PageFinishedBridge {

    private BasicWebViewFragment fragment;
    private BasicWebViewTitleBar titleBar;
    /**
     * The activity, kept as a Context and passed to getTowerWebView to get the web view.
     */
    private Context context;


    public PageFinishedBridgeImp(TowerActivity activity, BasicWebViewFragment fragment, BasicWebViewTitleBar titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
        this.context = activity;
    }

    @Override
    public void onPageFinished(ProgressBar webLoadingView, String url) {
        webLoadingView.setVisibility(View.GONE);
        //判断是否可以返回，如果不能则无需展示关闭按钮
        if (fragment.getTowerWebView(context).canGoBack()) {
            titleBar.showCloseBtn("");
        } else {
            titleBar.hideCloseBtn();
        }
    }

    @NonNull
    @Override
    public String nameOfBridge() {
        return "PageFinishedBridge";
    }
}
