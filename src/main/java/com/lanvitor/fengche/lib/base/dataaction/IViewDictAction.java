package com.lanvitor.fengche.lib.base.dataaction;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;

import java.util.List;

/**
 * interface for get the dict data.
 */
public interface IViewDictAction {

  /**
   * Returns dictionary entries of the given type.
   */
  List<DictModel> getDict(DictType type);
}
