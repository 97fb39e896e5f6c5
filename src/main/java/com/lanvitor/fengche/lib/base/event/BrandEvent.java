/*
 * Event object holding one Brand, set after construction and read by whoever receives it.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * 品牌被选中事件
 */
public class BrandEvent {
  private Brand mBrand;

  public Brand getBrand() {
    return mBrand;
  }

  public void setBrand(Brand brand) {
    mBrand = brand;
  }
}
