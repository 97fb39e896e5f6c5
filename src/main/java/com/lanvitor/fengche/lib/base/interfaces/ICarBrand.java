/*
 * Pairs a view contract with a presenter contract. The view hands out three RecyclerViews with
 * their brand, series and model adapters, a title, an empty-state layout, an index bar and a
 * letter tip, so that a presenter can drive all of the lists. The presenter adds nothing beyond
 * start.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.interfaces.base.IBasePresenter;
import com.lanvitor.fengche.lib.base.interfaces.base.IBaseView;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

public interface ICarBrand {
  interface View extends IBaseView<Presenter> {

    RecyclerView getRvBrandView();

    RecyclerView getRvSeriesView();

    RecyclerView getRvModleView();

    TextView getTvTitleView();

    BrandAdapter getAdapterBrand();

    SeriesAdapter getAdapterSeries();

    ModelAdapter getAdapterModel();

    EmptyLayout getEmptyView();

    BaseIndexBar getIndexBar();

    TextView getTipLetter();

  }

  interface Presenter extends IBasePresenter {

  }
}
