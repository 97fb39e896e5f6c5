/*
 * Lists car brands under sticky headers keyed by each brand's index character, highlights the
 * selected brand and posts events on click. The selection is held in mSelectedBrand, which
 * survives view recycling, and in preView, the view currently painted for it. Binding repaints
 * each row from mSelectedBrand and releases a recycled view that no longer holds it. Clicks post a
 * select event for an empty-code brand or a brand event otherwise, then always post a refresh
 * event. Under enter code 1 with a preset code, binding the matching row clicks it while nothing
 * is selected.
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
import com.lanvitor.fengche.lib.base.event.BrandEvent;
import com.lanvitor.fengche.lib.base.event.RefreshCurBrandEvent;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SyncCarBrandAdapter extends RecyclerView.Adapter<SyncCarBrandAdapter.ViewHolder>
    implements StickyRecyclerHeadersAdapter<SyncCarBrandAdapter.ViewHolder> {

  private List<Brand> mBrands      = new ArrayList<>();
  private BrandEvent  mBrandEvent  = new BrandEvent();
  private SelectEvent mSelectEvent = new SelectEvent();
  /**
   * An empty or null code means there is no preset brand; TextUtils.isEmpty covers both cases.
   */
  private String      mPreBrand    = "";
  private View        preView;
  private Brand       mSelectedBrand;
  private int         mEnterCode;
  private final int white;
  private final int orange;

  public SyncCarBrandAdapter(Context context) {
    white = ContextCompat.getColor(context, R.color.base_fc_c11);
    orange = ContextCompat.getColor(context, R.color.base_fc_c1);
  }

  /**
   * Forgets the selected brand even when no view is painted, which lets the preset auto-click fire
   * again on a later bind.
   */
  public void clearSelection() {
    mSelectedBrand = null;
    if (preView != null) {
      preView.setBackgroundColor(white);
      preView = null;
    }
  }

  @Override
  public long getHeaderId(int position) {
    // The index is a char, so brands sharing a letter share a header; for example 'A' gives header
    // id 65.
    return mBrands.get(position).getIndex();
  }

  @Override
  public int getItemCount() {
    return mBrands.size();
  }

  public void setEnterCode(int code) {
    this.mEnterCode = code;
  }

  public void setItems(List<Brand> items) {
    mBrands.clear();
    mBrands.addAll(items);
    notifyDataSetChanged();
  }

  public void setPreBrand(String code) {
    this.mPreBrand = code;
  }

  @Override
  public void onBindHeaderViewHolder(ViewHolder holder, int position) {
    holder.contentText.setText(Character.toString(mBrands.get(position).getIndex()));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Brand brand = mBrands.get(position);
    holder.contentText.setText(brand.getName());
    // A selected brand with an empty code is tracked as preView but painted white, not orange.
    if (isSelected(brand)) {
      preView = holder.itemView;
      holder.itemView.setBackgroundColor(TextUtils.isEmpty(brand.getCode()) ? white : orange);
    } else if (holder.itemView == preView) {
      preView.setBackgroundColor(white);
      preView = null;
    }
    holder.itemView.setTag(R.id.tag_brand, brand);
    holder.itemView.setOnClickListener(brandClickListener);

    // mPreBrand is never cleared here, so only the mSelectedBrand check stops repeated
    // auto-clicks.
    if (!TextUtils.isEmpty(mPreBrand) && mEnterCode == 1 && mSelectedBrand == null) {
      if (TextUtils.equals(mPreBrand, brand.getCode())) {
        // A recycled view takes the selection state of the brand it is now bound to (see above).
        holder.itemView.performClick();
      }
    }
  }

  /**
   * Matches by identity or by an equal non-empty code; two brands with empty codes only match when
   * they are the same object.
   */
  private boolean isSelected(Brand brand) {
    if (mSelectedBrand == null) {
      return false;
    }
    if (mSelectedBrand == brand) {
      return true;
    }
    return !TextUtils.isEmpty(brand.getCode()) && TextUtils.equals(brand.getCode(), mSelectedBrand.getCode());
  }

  @Override
  public ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_car_brand_header, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common, parent, false);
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
   * Clicking the view already in preView posts nothing. Otherwise the old view turns white and the
   * tagged brand becomes the selection. The brand tag must have been set by onBindViewHolder.
   */
  public View.OnClickListener brandClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (preView != null) {
        if (preView.equals(v)) {

          return;
        } else {
          preView.setBackgroundColor(white);
        }
      }
      preView = v;
      Brand brand = (Brand) v.getTag(R.id.tag_brand);
      mSelectedBrand = brand;
      if (TextUtils.isEmpty(brand.getCode())) {
        mSelectEvent.setBrand(brand);
        EventBus.getDefault().post(mSelectEvent);
      } else {
        v.setBackgroundColor(orange);
        mBrandEvent.setBrand(brand);
        EventBus.getDefault().post(mBrandEvent);
      }
      //通知刷新当前选中品牌
      EventBus.getDefault().post(new RefreshCurBrandEvent(brand));
    }
  };
}
