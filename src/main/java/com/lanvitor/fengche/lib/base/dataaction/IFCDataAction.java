package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import java.util.List;

/**
 * all the data support of local offen get data.
 */
public interface IFCDataAction {

  /**
   * Releases whatever the action holds open; results fetched earlier may depend on it staying
   * open.
   */
  void dataInstanceDestroy();

  List<DictModel> getDictDataByType(DictType type);

}
