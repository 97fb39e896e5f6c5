/*
 * Each method gets a tower typed with the page's request and the result class the host sets back
 * on it.
 */
package com.lanvitor.android.webview.component;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.BrowseImageItem;
import com.lanvitor.android.webview.bean.CutImageItem;
import com.lanvitor.android.webview.bean.PickImageItem;
import com.lanvitor.android.webview.bean.ResultBrowseImageItem;
import com.lanvitor.android.webview.bean.ResultCutImageItem;
import com.lanvitor.android.webview.bean.ResultPickImageItem;

/**
 * Answers the page's image bridges (CapturePicBridge, BrowsePicBridge, CutImageBridge) through
 * the tower.
 */
public interface ImageComponent extends IComponent {

    void onPickPic(Tower<PickImageItem, ResultPickImageItem> tower);

    void onBrowsePics(Tower<BrowseImageItem, ResultBrowseImageItem> tower);

    /**
     * The CutImageItem gives the image URL and target width and height; the host answers with a
     * ResultCutImageItem.
     */
    void onCutImage(Tower<CutImageItem, ResultCutImageItem> tower);
}
