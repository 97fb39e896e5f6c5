/*
 * Event whose Brand is passed to the constructor and read through a public field.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * 当前车辆品牌更新事件
 */
public class RefreshCurBrandEvent {
  public Brand mBrand;

  public RefreshCurBrandEvent(Brand brand) {
    mBrand = brand;
  }
}
