/*
 * Contract for a Realm-backed dictionary source whose caller must release the cached Realm with
 * realmClose.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import io.realm.Realm;

import java.util.List;

public interface ViewRealmInterface {

  List<DictModel> getDict(DictType type);

  Realm getRealm();

  void realmClose();

}
