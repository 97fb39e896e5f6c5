/*
 * Gives each caller a fresh data action that answers dictionary lookups either from a custom
 * action built by a statically registered factory or, when none is registered, from Realm. The
 * factory is read only in the constructor, so registeDataAction must run before getINSTANCE for
 * the custom path to apply to that instance.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import java.util.List;

public class FCViewDataActionIMP implements IFCDataAction {

  @NonNull
  private final ViewRealmInterface mRealmDataProxy;

  @Nullable
  private static IFCDataActionFactory sIFCDataActionProxyFactory;

  @Nullable
  private final IFCDataAction mIFCDataActionInstance;


  private FCViewDataActionIMP() {

    mRealmDataProxy = new FCRealmActionIMP();

    // Null when no factory was registered at construction time, which makes getDictDataByType fall
    // back to Realm.
    mIFCDataActionInstance = sIFCDataActionProxyFactory == null ? null : sIFCDataActionProxyFactory
      .createCustomDataAction();

  }

  /**
   * create a new instance of FCViewDataActionIMP.
   */
  public static FCViewDataActionIMP getINSTANCE() {

    return new FCViewDataActionIMP();
  }

  /**
   * register the custom proxy factory for data action.
   */
  public static void registeDataAction(IFCDataActionFactory proxyFactory) {

    sIFCDataActionProxyFactory = proxyFactory;
  }

  @Override
  public void dataInstanceDestroy() {

    if (mIFCDataActionInstance != null) {
      mIFCDataActionInstance.dataInstanceDestroy();
    }

    // The Realm proxy is closed even when the custom action served every lookup.
    mRealmDataProxy.realmClose();
  }

  @Override
  public List<DictModel> getDictDataByType(DictType type) {

    if (mIFCDataActionInstance != null) {

      return mIFCDataActionInstance.getDictDataByType(type);
    } else {
      return mRealmDataProxy.getDict(type);
    }
  }

}
