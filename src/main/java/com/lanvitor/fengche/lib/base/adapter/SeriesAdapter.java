/*
 * Shows the series of one brand in a RecyclerView with sticky section headers, highlights the
 * clicked row and posts a bus event for it. setItems stores the brand in the shared select event,
 * drops the old highlight and replaces the list. Binding tags each row with its series and adapter
 * position and attaches the shared click listener. The listener keeps the highlighted view and
 * position in preView and prePosition, and posts a select event for a row with an empty code or a
 * series event otherwise. Enter codes 0 and 3 give position 0 its own layout and no header.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.event.SeriesEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系adapter
 **/
@Instrumented
public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder>
    implements StickyRecyclerHeadersAdapter<SeriesAdapter.ViewHolder> {

  /**
   * preView and prePosition together mark the highlighted row; prePosition -1 means no row is
   * highlighted.
   */
  private View               preView;
  private List<Brand>        mSeries         = new ArrayList<>();
  /**
   * One instance of each event is reused and re-posted on every click rather than a new one per
   * click.
   */
  private SelectEvent        mSelectEvent    = new SelectEvent();
  private SeriesEvent        mSeriesevent    = new SeriesEvent();
  private String             mPreSeries;
  private int                prePosition     = -1;
  private int                mEnterCode;

  private final int white;
  private final int orange;

  public SeriesAdapter(Context context, int code) {
    white = ContextCompat.getColor(context, R.color.base_fc_c11);
    orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    mEnterCode = code;
  }

  /**
   * Does nothing when no row is highlighted; otherwise it paints the row white and forgets both
   * its view and its position.
   */
  public void clearSelection() {
    if (preView != null) {
      preView.setBackgroundColor(white);
      preView = null;
      prePosition = -1;
    }
  }

  @Override
  public long getHeaderId(int position) {
    // A negative header id, which the sticky-header decoration treats as having no header, so the
    // special first row under codes 0 and 3 stands alone.
    if ((mEnterCode == 0 || mEnterCode == 3) && position == 0) {
      return -1;
    } else {
      return mSeries.get(position).getIndex();
    }
  }

  @Override
  public int getItemCount() {
    return mSeries.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 marks the special first row; every other row is type 0, which is also the default
    // type for the other enter codes.
    if (mEnterCode == 0 || mEnterCode == 3) {
      if (position == 0) {
        return 1;
      }
      return 0;
    } else {
      return super.getItemViewType(position);
    }
  }

  public void setItems(List<Brand> items, Brand brand) {
    // The brand is kept in the select event so that any later empty-code click posts it together
    // with the series.
    mSelectEvent.setBrand(brand);
    // Clears the highlight before swapping data; otherwise the old prePosition would paint a row
    // of the new list orange.
    clearSelection();
    mSeries.clear();
    mSeries.addAll(items);
    notifyDataSetChanged();
  }

  public void setPreSeries(String code) {
    this.mPreSeries = code;
  }

  @Override
  public void onBindHeaderViewHolder(ViewHolder holder, int position) {
    // Rows with the same index share one header, which shows the title of the row the header is
    // bound for.
    holder.contentText.setText(mSeries.get(position).getTitle());
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    Brand series = mSeries.get(position);
    holder.contentText.setText(series.getName());
    holder.itemView.setTag(R.id.tag_series, series);
    // The click listener compares this position tag with prePosition; a recycled view gets its new
    // position here.
    holder.itemView.setTag(R.id.tag_pre_position, holder.getAdapterPosition());
    // The background is reset on every bind because views are recycled, so only the row at
    // prePosition is orange.
    if (prePosition == holder.getAdapterPosition()) {
      holder.itemView.setBackgroundColor(orange);
    } else {
      holder.itemView.setBackgroundColor(white);
    }
    holder.itemView.setOnClickListener(seriesClick);

    // Enter code 1 with a preselected series code auto-clicks the matching row on bind, once, so
    // binding that row again posts no further event.
    if (!TextUtils.isEmpty(mPreSeries) && mEnterCode == 1) {
      if (TextUtils.equals(mPreSeries, series.getCode())) {
        mPreSeries = null;
        holder.itemView.performClick();
      } else {
        // While a preset code is still pending, every non-matching row is painted white, even one
        // at prePosition.
        holder.itemView.setBackgroundColor(white);
      }
    }
  }

  @Override
  public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_car_brand_header, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    // viewType 1 is only produced for position 0 under codes 0 and 3.
    if ((mEnterCode == 0 || mEnterCode == 3) && viewType == 1) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_series_special, parent, false);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_with_margin, parent, false);
    }
    return new ViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView contentText;

    public ViewHolder(View itemView) {
      super(itemView);
      contentText = (TextView) itemView.findViewById(R.id.baselib_content);
    }
  }

  /**
   * Clicking the highlighted view at the same position posts nothing. Any other click whitens the
   * old row and records the new one. Empty-code rows become preView but stay white. Both tags must
   * have been set by onBindViewHolder.
   */
  public View.OnClickListener seriesClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (preView != null) {
        if (preView.equals(v) && prePosition == (Integer) v.getTag(R.id.tag_pre_position)) {
          return;
        } else {
          preView.setBackgroundColor(white);
        }
      }
      preView = v;
      Brand series = (Brand) v.getTag(R.id.tag_series);
      prePosition = (Integer) v.getTag(R.id.tag_pre_position);
      if (TextUtils.isEmpty(series.getCode())) {
        mSelectEvent.setSeries(series);
        EventBus.getDefault().post(mSelectEvent);
      } else {
        v.setBackgroundColor(orange);
        mSeriesevent.setSeries(series);
        EventBus.getDefault().post(mSeriesevent);
      }
    }
  };
}
