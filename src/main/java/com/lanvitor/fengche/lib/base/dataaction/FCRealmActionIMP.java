/*
 * Reads dictionary rows from the default Realm, which is opened lazily and cached until
 * realmClose, after which the next call reopens it.
 */
package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import io.realm.Realm;

import java.util.List;

public class FCRealmActionIMP implements ViewRealmInterface {

  private Realm mRealmInstance = null;

  @Override
  public List<DictModel> getDict(DictType type) {

    // Filters on the string form of type and sorts ascending by the dindex field.
    return getRealm().where(DictModel.class).equalTo("type", type.toString())
      .findAll().sort("dindex");
  }

  @Override
  public Realm getRealm() {

    if (mRealmInstance == null) {

      mRealmInstance = Realm.getDefaultInstance();
    }

    return mRealmInstance;
  }

  @Override
  public void realmClose() {

    if (mRealmInstance != null) {
      mRealmInstance.close();
      // Nulling the field lets getRealm reopen a Realm instead of handing back a closed one.
      mRealmInstance = null;
    }
  }

}
