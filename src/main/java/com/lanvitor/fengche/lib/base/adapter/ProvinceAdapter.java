/*
 * Lists provinces in a RecyclerView under sticky one-letter group headers, keeps one highlighted
 * row, and turns a tap into one of three EventBus events or a toast, chosen by the row's code. The
 * province code and name ride on each row view as tags, which the one shared click listener reads.
 * The last tapped view is remembered so its highlight can be cleared, and binding drops it when
 * that view is recycled for another province. A preselected province code makes binding perform a
 * click on its row, so that choice posts its event just as a tap does.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.CityEvent;
import com.lanvitor.fengche.lib.base.event.GPSEvent;
import com.lanvitor.fengche.lib.base.event.ProvinceEvent;
import com.lanvitor.fengche.lib.base.model.Province;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

@Instrumented
public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ProvinceAdapter.HeaderViewHolder> {

    /**
     * Kept by reference, so the caller's later changes show up after a notify call.
     */
    private final List<Province> mProvinces;
    /**
     * These event objects are reused for every post, so a receiver that keeps one sees later
     * changes.
     */
    private final ProvinceEvent mProvinceEvent = new ProvinceEvent();
    private final GPSEvent mGPSEvent = new GPSEvent();
    private CityEvent mCityEvent = new CityEvent();
    private Context mContext;
    /**
     * The highlighted row is tracked as a view, not a position, so it has to be rechecked when
     * views are recycled.
     */
    private View lastClicked;
    /**
     * 是否传递 定位信息
     */
    private boolean isHasGspLocation;
    /**
     * Province to select automatically when its row is bound; compared with Province.getCode().
     */
    private String mPreProvinceCode;
    private final int white;
    private final int orange;


    /**
     * Delegates first so the colors and the list are set before the preselected code is stored.
     */
    public ProvinceAdapter(Context context, List<Province> provinces, String preProvinceCode, boolean isHasGspLocation) {
        this(context, provinces, isHasGspLocation);
        this.mPreProvinceCode = preProvinceCode;
    }

    public ProvinceAdapter(Context context, List<Province> provinces, boolean isHasGspLocation) {
        mContext = context;
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        mProvinces = provinces;
        this.isHasGspLocation = isHasGspLocation;
    }

    /**
     * Whitens only the remembered row; other rows keep whatever color they had.
     */
    public void clearSelection() {
        if (lastClicked != null) {
            lastClicked.setBackgroundColor(white);
            lastClicked = null;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // When a location row sits at position 0, that row has no header. The others use their
        // group character as id, so adjacent provinces with the same letter share one header.
        if (isHasGspLocation && position == 0) return RecyclerView.NO_ID;
        return mProvinces.get(position).getGroup();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common_header, parent, false);
        return new HeaderViewHolder(item);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Header text is the same group character that serves as the header id.
        holder.sectionView.setText(Character.toString(mProvinces.get(position).getGroup()));
    }

    @Override
    public int getItemCount() {
        return mProvinces.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_common, parent, false);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Province province = mProvinces.get(position);
        holder.nameView.setText(province.getName());
        // A recycled selected row that now shows another province is no longer the selection.
        if (holder.itemView == lastClicked) {
            Object boundCode = holder.itemView.getTag(R.id.tag_province_code);
            // Null-aware compare: a null tag and a null code count as the same province.
            if (boundCode == null ? province.getCode() != null : !boundCode.equals(province.getCode())) {
                lastClicked = null;
            }
        }
        // Every bind starts white; a highlight comes back only through the click below.
        holder.itemView.setBackgroundColor(white);
        holder.itemView.setTag(R.id.tag_province_code, province.getCode());
        holder.itemView.setTag(R.id.tag_province_name, province.getName());
        holder.itemView.setOnClickListener(provinceOnClick);
        //添加选中效果
        if (!TextUtils.isEmpty(mPreProvinceCode)
                && TextUtils.equals(mPreProvinceCode, province.getCode())) {
            // performClick runs provinceOnClick, so binding the preselected row highlights it and
            // posts its event, as a tap would.
            holder.itemView.performClick();
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            sectionView = (TextView) itemView.findViewById(R.id.baselib_section_text);
        }
    }

    /**
     * Takes effect on the next bind only; nothing is redrawn here.
     */
    public void setmPreProvinceCode(String preProvinceCode) {
        this.mPreProvinceCode = preProvinceCode;
    }


    private final View.OnClickListener provinceOnClick = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Tapping the row that is already highlighted posts nothing; only the analytics call
            // runs.
            if (lastClicked != null) {
                if (lastClicked.equals(v)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                lastClicked.setBackgroundColor(white);
            }

            v.setBackgroundColor(orange);
            lastClicked = v;
            // The code comes from the tag set in onBindViewHolder. The special codes are checked
            // before the empty check, so only a code that matches none of them reaches the
            // province branch.
            String code = v.getTag(R.id.tag_province_code).toString();
            //定位失败
            if (TextUtils.equals("-1", code) ||
                    TextUtils.equals("0", code)) {
                Toast.makeText(mContext, "定位失败，请手动选择", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.equals("1", code)) {  // gps 定位成功
                String name = v.getTag(R.id.tag_province_name).toString();
                mGPSEvent.setName(name);
                EventBus.getDefault().post(mGPSEvent);
            } else if (TextUtils.isEmpty(code)) { // code 为空时直接传递城市
                // An empty code sends a CityEvent with empty codes and the row's name in place of
                // a province selection.
                mCityEvent.setCode("");
                mCityEvent.setName(v.getTag(R.id.tag_province_name).toString());
                mCityEvent.setProvinceCode("");
                EventBus.getDefault().post(mCityEvent);
            } else { // 普通的省份
                // Any other code is posted as a ProvinceEvent with the row's code and name.
                mProvinceEvent.setCode(code);
                mProvinceEvent.setName(v.getTag(R.id.tag_province_name).toString());
                EventBus.getDefault().post(mProvinceEvent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
