package com.lanvitor.fengche.android.sdk.scanlicence;

import android.app.Activity;

import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;

import java.util.List;

/**
 * What the host app hands the licence scan through {@link ScanLicenceManager#init}: its event
 * tracking, the dictionary of vehicle use types, and the step after the result page.
 */
public interface LicenceModelConnectListener {

    /**
     * Tracks an event of the scan with its recognition result.
     */
    void onBury(String event, RecognizeModel recognizeModel);

    /**
     * The vehicle use types that a recognized use type is matched against and that the user picks from.
     */
    List<DictModel> getCarUsedTypeListData();

    /**
     * Goes on with the confirmed result; the result page is left to the host.
     */
    void goRecognizeNextStep(Activity activity, RecognizeModel recognizeModel);
}
