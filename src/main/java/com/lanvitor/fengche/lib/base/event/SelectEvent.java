/*
 * Holds a brand, series and model choice as three Brand values and can cross Android component
 * boundaries as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel is read back sequentially.
 */
package com.lanvitor.fengche.lib.base.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * Use for:搜索页面返回参数
 */
public class SelectEvent implements Parcelable {
  
  private Brand  mBrand; //品牌
  private Brand series; //车系
  private Brand model; //车型

  public SelectEvent() {
  }
  
  public Brand getBrand() {
    return mBrand;
  }

  public Brand getModel() {
    return model;
  }

  public Brand getSeries() {
    return series;
  }

  public void setBrand(Brand brand) {
    mBrand = brand;
  }
  
  public void setModel(Brand model) {
    this.model = model;
  }
  
  public void setSeries(Brand series) {
    this.series = series;
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.mBrand, flags);
    dest.writeParcelable(this.series, flags);
    dest.writeParcelable(this.model, flags);
  }
  
  public SelectEvent(Parcel in) {
    // Reads brand, series, then model, matching the write order; reordering either side would swap
    // the values.
    this.mBrand = in.readParcelable(Brand.class.getClassLoader());
    this.series = in.readParcelable(Brand.class.getClassLoader());
    this.model = in.readParcelable(Brand.class.getClassLoader());
  }

  /**
   * Android looks up this static CREATOR field to rebuild SelectEvent instances and arrays from a
   * Parcel.
   */
  public static final Creator<SelectEvent> CREATOR = new Creator<SelectEvent>() {
    @Override
    public SelectEvent createFromParcel(Parcel source) {
      return new SelectEvent(source);
    }
    
    @Override
    public SelectEvent[] newArray(int size) {
      return new SelectEvent[size];
    }
  };
}
