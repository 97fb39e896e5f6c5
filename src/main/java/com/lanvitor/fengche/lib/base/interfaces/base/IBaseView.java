/*
 * View contract parameterised by its presenter type, which is injected through setPresenter.
 */
package com.lanvitor.fengche.lib.base.interfaces.base;

public interface IBaseView<T> {

  void setPresenter(T presenter);

}
