/*
 * Lists the shops of one city and posts a StoreEvent when a row is clicked. Rows arrive through
 * setItems, which replaces them, or addItems, which appends them. The city name and codes come
 * from setters and are read at bind and click time. While mEnableProg is true, one progress row
 * follows the shops at index mShops.size(). A shop with an empty store value is an all-stores row,
 * labelled from the city name.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.Shop;
import com.lanvitor.fengche.lib.base.view.StoreSelectActivity;
import com.lanvitor.fengche.lib.base.widget.BaseLibLoadMoreBinder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements StickyRecyclerHeadersAdapter<CityAndShopAdapter.HeaderViewHolder> {

  /**
   * Every shop row is bound from this list; the progress row has no entry in it.
   */
  private final List<Shop> mShops     = new ArrayList<>();
  private String           mCityName;
  private String           mProviceCode;
  private String           mCityCode;
  /**
   * A single event instance is filled and re-posted on every click.
   */
  private StoreEvent mStoreEvent = new StoreEvent();
  /**
   * Starts true, so a new adapter shows the progress row until setmEnableProg(false) is called.
   */
  private boolean   mEnableProg = true;

  private int mEnterTypeCode;

  private static final int VIEW_ITEM      = 1;
  private static final int VIEW_LOAD_MORE = 2;

  public ShopAdapter() {
  }

  public ShopAdapter(int enterCode) {
    this.mEnterTypeCode = enterCode;
  }

  public void addItems(List<Shop> items) {
    // Start index is the old size. With 5 shops and 3 added, insertion is reported at 5..7.
    int start = mShops.size();
    mShops.addAll(mShops.size(), items);
    notifyItemRangeInserted(start, items.size());
  }

  @Override
  public long getHeaderId(int position) {
    if (mEnterTypeCode == StoreSelectActivity.ENTER_COMMON && position == 0) {
      return -1;
    }
    // Every other row shares header id 0, so all shops sit under one header.
    return 0;
  }

  @Override
  public int getItemCount() {
    if (mEnableProg) {
      return mShops.size() + 1;
    }
    return mShops.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Index mShops.size() is the progress row, which only exists while mEnableProg is true.
    if (position == mShops.size()) {
      return VIEW_LOAD_MORE;
    }
    return VIEW_ITEM;
  }

  public boolean ismEnableProg() {
    return mEnableProg;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The progress row needs no binding and has no click listener.
    if (getItemViewType(position) == VIEW_LOAD_MORE) {
      return;
    }
    ViewHolder viewHolder = (ViewHolder) holder;
    Shop shop = mShops.get(position);
    viewHolder.contentText.setText(shop.getStoreName());
    if (TextUtils.isEmpty(shop.getStore())) {
      // mCityName must be set before an all-stores row is bound. For "A B" the label becomes
      // "B所有门店"; a name without exactly one space is used whole.
      String[] name = mCityName.split(" ");
      if (name.length == 2) {
        viewHolder.itemView.setTag(R.id.tag_shop_name, name[1] + "所有门店");
      } else {
        viewHolder.itemView.setTag(R.id.tag_shop_name, mCityName + "所有门店");
      }
    } else {
      viewHolder.itemView.setTag(R.id.tag_shop_name, shop.getStoreName());
    }
    // For the all-stores row the id tag holds the empty or null store value; a null tag is
    // posted as a null code.
    viewHolder.itemView.setTag(R.id.tag_shop_id, shop.getStore());
    holder.itemView.setOnClickListener(shopOnClick);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == VIEW_ITEM) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_with_margin, parent, false);
      return new ViewHolder(view);
    }
    // Any type other than VIEW_ITEM gets the progress layout in BaseLibLoadMoreBinder's holder.
    return new BaseLibLoadMoreBinder.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_view_bottom_progress_loading, parent, false));
  }

  /**
   * Replaces all shops with a full refresh; the progress row's presence is left to mEnableProg.
   */
  public void setItems(List<Shop> items) {
    mShops.clear();
    mShops.addAll(items);
    notifyDataSetChanged();
  }

  public void setmCityCode(String mCityCode) {
    this.mCityCode = mCityCode;
  }

  public void setmCityName(String mCityName) {
    this.mCityName = mCityName;
  }

  /**
   * Only a real change notifies. Enabling reports an insert and disabling a remove at the
   * load-more position of size.
   */
  public void setmEnableProg(boolean enable) {
    if (this.mEnableProg != enable) {
      this.mEnableProg = enable;
      if (enable) {
        notifyItemInserted(mShops.size());
      } else {
        // Once the flag is cleared, getItemCount() equals the shop count, which is the index the
        // progress row held.
        notifyItemRemoved(getItemCount());
      }
    }
  }

  public void setmProviceCode(String mProviceCode) {
    this.mProviceCode = mProviceCode;
  }

  @Override
  public void onBindHeaderViewHolder(CityAndShopAdapter.HeaderViewHolder holder, int position) {
    //非首项或特殊入口时显示门店标题
    if ((position != 0) || mEnterTypeCode == StoreSelectActivity.ENTER_SPECIAL) {
      holder.sectionText.setText("门店");
    }
  }

  /**
   * Every header uses CityAndShopAdapter's holder type and the common header layout.
   */
  @Override
  public CityAndShopAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.baselib_item_common_header, parent, false);

    return new CityAndShopAdapter.HeaderViewHolder(view);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView contentText;

    public ViewHolder(View itemView) {
      super(itemView);
      contentText = (TextView) itemView.findViewById(R.id.baselib_content);
    }
  }

  private final View.OnClickListener shopOnClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The name tag is always set during binding; the province and city codes are whatever the
      // setters last stored, possibly null.
      mStoreEvent.setCode(v.getTag(R.id.tag_shop_id) == null ? null : v.getTag(R.id.tag_shop_id).toString());
      mStoreEvent.setName(v.getTag(R.id.tag_shop_name).toString());
      mStoreEvent.setProvinceCode(mProviceCode);
      mStoreEvent.setCityCode(mCityCode);
      EventBus.getDefault().post(mStoreEvent);
    }
  };
}
