/*
 * Uses the same view and presenter split as the car brand contract, but typed to the Sync
 * adapters. The view exposes three RecyclerViews with brand, series and model adapters, a title,
 * an empty layout, an index bar and a letter tip. The presenter only needs start.
 */
package com.lanvitor.fengche.lib.base.interfaces.base;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.adapter.SyncCarBrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarSeriesAdapter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

public interface ISyncCarBrand {
  interface View extends IBaseView<Presenter> {

    RecyclerView getRvBrandView();

    RecyclerView getRvSeriesView();

    RecyclerView getRvModleView();

    TextView getTvTitleView();

    SyncCarBrandAdapter getAdapterBrand();

    SyncCarSeriesAdapter getAdapterSeries();

    SyncCarModelAdapter getAdapterModel();

    EmptyLayout getEmptyView();

    BaseIndexBar getIndexBar();

    TextView getTipLetter();

  }

  interface Presenter extends IBasePresenter {

  }
}
