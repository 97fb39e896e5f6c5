/*
 * Backs a sticky-header city list: each row shows one city, and tapping it sends the choice out on
 * the default EventBus. A city with no shops posts a store event for the whole city. A city with
 * shops keeps its shop list, name and code as view tags, and a shared listener reads those tags
 * back, highlights the row and posts a city event. The enter type code decides whether the first
 * row gets a header and whether a placeholder shop is put at the front of each shop list. The
 * highlighted row is one view reference that binding, tapping and clearSelection() all change.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.CityAndShops;
import com.lanvitor.fengche.lib.base.model.Shop;
import com.lanvitor.fengche.lib.base.view.StoreSelectActivity;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CityAndShopAdapter extends RecyclerView.Adapter<CityAndShopAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter
        <CityAndShopAdapter.HeaderViewHolder> {
    /**
     * Owned by the adapter and refilled only through setItems(), which copies the caller's entries
     * into it.
     */
    private final List<CityAndShops> mCityAndShopsList = new ArrayList<>();
    /**
     * One event instance is reused for every tap on a city without shops, so each post carries the
     * same object with its fields overwritten.
     */
    private final StoreEvent mStoreEvent = new StoreEvent();

    /**
     * Reused in the same way for every city that has shops.
     */
    private final CityEvent mCityEvent = new CityEvent();
    /**
     * Row view currently highlighted. It is cleared by tapping another row, by
     * clearSelection(), or when its view is rebound on recycling.
     */
    private View preView;

    /**
     * One listener serves every city row that has shops, because it reads the city data from the
     * tapped view's tags rather than capturing a list entry.
     */
    private final View.OnClickListener shopOnClick = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, CityAndShopAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // A second tap on the highlighted row posts nothing, but it still runs the tracking
            // exit calls before returning, so each enter call is paired with an exit.
            if (preView != null) {
                //点击同一个，直接返回
                if (preView.equals(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The previous row goes back to white before the new one turns orange, so at most
                // one row is highlighted.
                preView.setBackgroundColor(white);
            }
            preView = v;
            v.setBackgroundColor(orange);

            // All three tags are set together in the shops branch of onBindViewHolder, and the
            // event is posted only when all are present.
            if (v.getTag(R.id.tag_city_name) != null && v.getTag(R.id.tag_city_code) != null && v.getTag(R.id.tag_shops) != null) {
                mCityEvent.setName(v.getTag(R.id.tag_city_name).toString());
                mCityEvent.setCode(v.getTag(R.id.tag_city_code).toString());
                //noinspection unchecked
                mCityEvent.setShops((ArrayList<Shop>) v.getTag(R.id.tag_shops));
                EventBus.getDefault().post(mCityEvent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    };
    /**
     * Both colours are resolved once in the constructor and reused for every highlight change.
     */
    private final int white;
    private final int orange;

    /**
     * Compared with StoreSelectActivity.ENTER_COMMON and ENTER_SPECIAL to choose header and
     * placeholder behaviour.
     */
    private int mEnterTypeCode;

    public CityAndShopAdapter(Context context, int enterTypeCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mEnterTypeCode = enterTypeCode;
    }

    /**
     * Does nothing when no row is highlighted.
     */
    public void clearSelection() {
        if (preView != null) {
            preView.setBackgroundColor(white);
            preView = null;
        }
    }

    /**
     * For the sticky-header library, a negative id means a row has no header, and rows with equal
     * ids share one. In common mode, positions 0, 1 and 2 give -1, 0 and 0, so the header first
     * appears above row 1.
     */
    @Override
    public long getHeaderId(int position) {
        //普通选择时第一项不显示头部
        if (mEnterTypeCode == StoreSelectActivity.ENTER_COMMON) {
            return position == 0 ? -1 : 0;
        }
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.baselib_item_common, parent, false);
        return new ViewHolder(view);
    }

    @Override public int getItemCount() {
        return mCityAndShopsList.size();
    }

    /**
     * Every row is rebound after the swap, so each view's tags and listener are set again.
     */
    public void setItems(List<CityAndShops> cityAndShops) {
        mCityAndShopsList.clear();
        mCityAndShopsList.addAll(cityAndShops);
        notifyDataSetChanged();
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Mirrors getHeaderId: in common mode position 0 has no header, so its text is left alone.
        if (position != 0 || mEnterTypeCode == StoreSelectActivity.ENTER_SPECIAL) {
            holder.sectionText.setText("城市");
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        final CityAndShops cityAndShops = mCityAndShopsList.get(pos);
        // A recycled view that was highlighted now shows another city, so its highlight is dropped
        // and the selection is forgotten once that row scrolls away.
        if (holder.itemView == preView) {
            clearSelection();
        }
        holder.content.setText(cityAndShops.getCity());

        //无门店时
        if (cityAndShops.getShops() == null || cityAndShops.getShops().isEmpty()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, CityAndShopAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // An empty code and the all-shops name stand for every store in the city
                    // captured at bind time.
                    mStoreEvent.setCode("");
                    mStoreEvent.setName("集团所有门店");
                    mStoreEvent.setCityCode(cityAndShops.getCityCode());
                    EventBus.getDefault().post(mStoreEvent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            //有门店时
        }else {
            //这里手动插入一条数据，另外两个参数通过tag来传入；
            List<Shop> shops = new ArrayList<>(cityAndShops.getShops());
            //普通选择时出现
            if (mEnterTypeCode == StoreSelectActivity.ENTER_COMMON) {
                Shop shop = new Shop();
                shop.setStoreName("不限门店");
                shop.setStore("");
                shops.add(0, shop);
            }
            // These three tags are what shopOnClick reads when the row is tapped.
            holder.itemView.setTag(R.id.tag_shops, shops);
            holder.itemView.setTag(R.id.tag_city_name, cityAndShops.getCity());
            holder.itemView.setTag(R.id.tag_city_code, cityAndShops.getCityCode());
            holder.itemView.setOnClickListener(shopOnClick);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.baselib_item_common_header, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Holds the header label that onBindHeaderViewHolder fills in.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            sectionText = (TextView) itemView.findViewById(R.id.baselib_section_text);
        }
    }

    /**
     * Holds the text view that shows the city name.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
