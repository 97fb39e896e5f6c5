/*
 * Backs an AdapterView list of additional-type photo items. getView inflates
 * other_defect_edit_item only for a new row, keeps its two image views in a ViewHolder stored as
 * the row's tag, and binds the row from the item at its position. A row shows the item's local
 * photo path when that is non-empty, and otherwise its full photo path. The selected or unselected
 * icon follows the item's isSelected flag. A tap on the icon hands that icon and the item to the
 * listener set through setPhotoOnClickListener, and updateListView swaps the whole list and asks
 * the view to rebind.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

@Instrumented
public class OtherDefectEditAdapter extends BaseAdapter {
    /**
     * Used both to build the LayoutInflater and as the context given to the image loader.
     */
    private Context mContext;
    /**
     * Every method reads this list directly, so a null list makes getCount throw; updateListView
     * replaces the reference without copying.
     */
    private List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data;
    /**
     * Optional; while it is null, a tap on the selection icon runs only the tracking hooks.
     */
    private OtherDefectEditPhotoOnClickListener photoOnClickListener;

    public OtherDefectEditAdapter(Context context, List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list gives zero rows.
        return  Math.max(data.size(), 0);
    }

    @Override
    public Object getItem(int position) {
        // An empty list returns null instead of calling get; on a non-empty list an out-of-range
        // position still throws from List.get.
        return (data.size() > 0) ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and do not stay with items
        // across updateListView.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row pays for inflation and findViewById; a recycled convertView reuses the
        // holder saved in its tag, so a newly inflated view must get that tag before it is
        // returned.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (!(inflater instanceof LayoutInflater)) {
                convertView = inflater.inflate(R.layout.other_defect_edit_item, null);
            } else {
                convertView = XMLParseInstrumentation.inflate(inflater, R.layout.other_defect_edit_item, null);
            }
            viewHolder.other_edit_item_image = convertView.findViewById(R.id.other_edit_item_image);
            viewHolder.other_edit_item_selected = convertView.findViewById(R.id.other_edit_item_selected);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Both paths are read on each bind. If the local path is empty, the full photo path goes
        // to the loader, even when it is empty too.
        String url = data.get(position).getFullPhotoPath();
        String additionalPhotoLocalPath = data.get(position).getAdditionalPhotoLocalPath();
        if (!TextUtils.isEmpty(additionalPhotoLocalPath)) {
            GlideUtils.getInstance().load(mContext, additionalPhotoLocalPath, viewHolder.other_edit_item_image);
        } else {
            GlideUtils.getInstance().load(mContext, url, viewHolder.other_edit_item_image);
        }

        // The icon is set on both branches because a recycled row would otherwise keep the
        // previous item's state.
        if (data.get(position).isSelected) {
            viewHolder.other_edit_item_selected.setBackgroundResource(R.mipmap.cloudchck_selected);
        } else {
            viewHolder.other_edit_item_selected.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
        // A new listener replaces the old one on each bind; the final position is captured, and
        // the item is read from data at tap time.
        viewHolder.other_edit_item_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, OtherDefectEditAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The listener receives the icon view so that it can change the icon itself; the
                // adapter never changes isSelected.
                if (photoOnClickListener != null) photoOnClickListener.onClickSelected(viewHolder.other_edit_item_selected, data.get(position));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        return convertView;
    }

    /**
     * Replaces the list reference and triggers a full rebind; because no copy is kept, later edits
     * to the caller's list show on the next bind.
     */
    public void updateListView(List<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void setPhotoOnClickListener(OtherDefectEditPhotoOnClickListener onClickListener) {
        this.photoOnClickListener = onClickListener;;
    }

    /**
     * Callback for a tap on a row's selection icon.
     */
    public interface OtherDefectEditPhotoOnClickListener {
        void onClickSelected(View view, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean item);
    }

    /**
     * Caches a row's views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView other_edit_item_image;
        public ImageView other_edit_item_selected;

        private ViewHolder() {}
    }
}
