package com.lanvitor.android.webview.component;

import android.view.View;
import android.widget.ImageView;

import com.lanvitor.android.webview.bean.MenuItem;

/**
 * The title bar and page state of a TowerFragment: the show methods return the view whose click
 * the fragment binds, or null.
 */
public interface UIComponent extends IComponent {

    void onSetTitle(String title);

    void loadImage(ImageView imageView, String url);

    View onShowBack(MenuItem menuItem);

    void onHideBack();

    View onShowClose();

    void onHideClose();

    View onShowRight(MenuItem menuItem);

    void onHideRight();

    View onShowSubRight(MenuItem menuItem);

    void onHideSubRight();

    void onPageStarted(String url);

    void onPageProgress(int progress);

    void onPageFinished(String url);

    void onPageError(String failingUrl, int errorCode, String description);
}
