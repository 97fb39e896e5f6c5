/*
 * Saves the user's custom car text through CarPicClient, keyed by the single-car id that
 * MultiPicManager holds when the call is made.
 */
package com.lanvitor.fengche.lib.multipic.defaultimpl;

import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.network.CarPicClient;
import com.lanvitor.lib.maket.copydialog.CopyDialogService;

public class DefaultCopyDialogImpl implements CopyDialogService {
  @Override
  public void onUploadCarCustomText(String carCustomTextInfo) {
    CarPicClient.saveCustomText(MultiPicManager.getInstance().getSingleCarId(), carCustomTextInfo);
  }
}
