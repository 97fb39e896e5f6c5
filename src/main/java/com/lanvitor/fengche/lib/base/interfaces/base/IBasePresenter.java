/*
 * Presenter contract with a single start entry point.
 */
package com.lanvitor.fengche.lib.base.interfaces.base;

public interface IBasePresenter {
  void start();
}
