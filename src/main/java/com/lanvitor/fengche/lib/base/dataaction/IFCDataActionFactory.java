package com.lanvitor.fengche.lib.base.dataaction;

/**
 * proxy for user custom.
 */
public interface IFCDataActionFactory {

  /**
   * Called once per new FCViewDataActionIMP; returning null makes that instance fall back to the
   * local Realm query.
   */
  IFCDataAction createCustomDataAction();
}
