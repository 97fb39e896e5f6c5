/*
 * Base for single-type share bridges, adding a share-type name and a second bridge name beside
 * nameOfBridge.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.bridge.share;

import androidx.annotation.NonNull;

import com.lanvitor.fengche.android.sdk.basicwebview.bridge.InterceptBridge;

public interface H5SingleShareBridge extends InterceptBridge {

    String realNameOfBridge();

    @NonNull
    String nameOfShareType();

    @NonNull
    @Override
    String nameOfBridge();
}
