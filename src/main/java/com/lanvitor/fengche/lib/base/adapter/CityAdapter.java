/*
 * Lists the cities of one province for selection: the tapped row turns orange and a CityEvent with
 * its name and code is posted on the default EventBus. The selection is tracked only through
 * lastClicked, the view last tapped. Binding repaints each row white and forgets that view when it
 * is reused, so a highlight does not follow a recycled view to another city. A preset city code
 * from the second constructor makes bind click the matching row from code. With enter type 2, a
 * single sticky header showing the province name is attached at position 1.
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
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.StoreEvent;
import com.lanvitor.fengche.lib.base.model.City;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<ProvinceAdapter.HeaderViewHolder> {

    private final List<City> mCarLibCities = new ArrayList<City>();

    /**
     * This is the only selection state. It holds a view, not a city, so it is dropped whenever
     * that view is rebound.
     */
    private View lastClicked;
    private final int white;
    private final int orange;
    /**
     * Reused for every post, with its name and code overwritten each time.
     */
    private final CityEvent mCityEvent = new CityEvent();
    private StoreEvent mStoreEvent = new StoreEvent();
    private String mProvinceName;
    private String mProvinceCode;
    private String mPreCityCode;
    private int mEnterTpe;

    public CityAdapter(Context context) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    public CityAdapter(Context context,String preCityCode){
        this(context);
        this.mPreCityCode = preCityCode;
    }

    private final View.OnClickListener cityOnClick = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, CityAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Both tags are set in onBindViewHolder. Calling toString on them requires the city's
            // name and code to be non-null.
            String code = v.getTag(R.id.tag_city_code).toString();
            if (lastClicked != null) {
                // A second tap on the highlighted view is ignored and posts no event.
                if (lastClicked.equals(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                lastClicked.setBackgroundColor(white);
            }
            v.setBackgroundColor(orange);
            lastClicked = v;
            mCityEvent.setName(v.getTag(R.id.tag_city_name).toString());
            mCityEvent.setCode(code);
            EventBus.getDefault().post(mCityEvent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    };

    public void clearSelection() {
        if (lastClicked != null) {
            lastClicked.setBackgroundColor(white);
            lastClicked = null;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // a single province header, only for enter type 2 at the second item
        if (mEnterTpe==2&&position == 1){
            return 0;
        }else {
            return -1;
        }
    }


    @Override
    public ProvinceAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.baselib_item_common_header, parent, false);
        return new ProvinceAdapter.HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ProvinceAdapter.HeaderViewHolder viewholder, int position) {
        // sectionView comes from ProvinceAdapter's holder, and the text is whatever
        // setmProvinceName last stored, or null if it was never set.
        TextView textView = viewholder.sectionView;
        textView.setText(mProvinceName);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(parent.getContext()), R.layout.baselib_item_common_with_margin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        TextView textView = viewHolder.content;
        City city = mCarLibCities.get(position);
        textView.setText(city.getName());
        // Reset first, because the holder may have been highlighted while it showed another city.
        viewHolder.itemView.setBackgroundColor(white);
        // Forgetting a reused view stops the next click from whitening a row that now shows a
        // different city. It also lets the preset click below run fully instead of stopping at the
        // early return.
        if (viewHolder.itemView == lastClicked) {
            lastClicked = null;
        }
        viewHolder.itemView.setTag(R.id.tag_city_name, city.getName());
        viewHolder.itemView.setTag(R.id.tag_city_code, city.getCode());
        viewHolder.itemView.setOnClickListener(cityOnClick);
        // For example, if the preset code matches the third city, binding position 2 taps that
        // row, highlights it and posts its CityEvent. This repeats each time that row is bound.
        if (!TextUtils.isEmpty(mPreCityCode)) {
            if (TextUtils.equals(mPreCityCode,city.getCode())){
                viewHolder.itemView.performClick();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCarLibCities.size();
    }

    public void setEnterType(int enterType) {
        mEnterTpe = enterType;
    }

    /**
     * Copies the cities into the adapter's own list and redraws all rows, which repaints each
     * bound row white.
     */
    public void setItems(List<City> items) {
        mCarLibCities.clear();
        mCarLibCities.addAll(items);
        notifyDataSetChanged();
    }
    public void setmProvinceCode(String provinceCode) {
        this.mProvinceCode = provinceCode;
    }

    public void setmProvinceName(String provinceName) {
        mProvinceName = provinceName;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
