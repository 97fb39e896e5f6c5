/*
 * Event object holding one mutable Brand field named series, exposed through a getter and a
 * setter.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * 车系被选中事件
 */
public class SeriesEvent {
  private Brand series;

  public Brand getSeries() {return series;}

  public void setSeries(Brand series) {this.series = series;}
}
