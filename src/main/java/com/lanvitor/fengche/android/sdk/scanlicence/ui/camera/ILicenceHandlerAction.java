package com.lanvitor.fengche.android.sdk.scanlicence.ui.camera;

import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;

/**
 * The screen side of the licence scan, which {@link LicenceImageHandler} calls on the UI thread.
 */
public interface ILicenceHandlerAction {
    void showLoading();

    void cancelLoading();

    void showErrorInfo(String msg);

    void handleResultData(RecognizeModel data);
}
