/*
 * Backs an expandable car model list with pinned headers: each group is one
 * BrandModleBean.DataBean titled by its annual model, and each child is one CarModelListBean shown
 * by its display text. getHeaderState and getDockingState both report header placement from the
 * child count and from the expansion state of the list view passed as carSeriasListView. Tapping a
 * child sets result code 113 with the brand, series and model ids and names, posts a JsMyBackEvent
 * carrying the model on EventBus, and finishes the activity.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingController;
import com.velvimex.socialdetection.basecomponents.view.PinnedHeaderExpandableListView;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;
import com.velvimex.socialdetection.checks.bean.BrandModleBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 车型
 */
public class ModleExpandableListViewaAdapter extends BaseExpandableListAdapter implements SectionIndexer,
        IDockingController, PinnedHeaderExpandableListView.HeaderAdapter {
    /**
     * Null until a list is given; only the count methods guard against null.
     */
    private List<BrandModleBean.DataBean> modelList = null;
    private Context context;
    Activity activity;
    private String keyword = "";

    /**
     * Tests the collapsed header row before the last child, unlike getHeaderState, so a collapsed
     * group with no children at index -1 gives 1 here but 2 there. Worked case with 3 children:
     * index 2 gives 2 and index 0 gives 3.
     */
    @Override
    public int getDockingState(int currentSelectedGroupIndex, int currentSelectedChildIndex) {
        if (currentSelectedChildIndex == -1 && !listView.isGroupExpanded(currentSelectedGroupIndex)) {
            return 1;
        }
        if (currentSelectedChildIndex == getChildrenCount(currentSelectedGroupIndex) - 1)
            return 2;
        return 3;
    }

    public ModleExpandableListViewaAdapter(Context context, ExpandableListView carSeriasListView, List<BrandModleBean.DataBean> list, Activity activity, ExpandableListView listView) {
        this.context = context;
        this.modelList = list;
        this.activity = activity;
        // The list view used for expansion checks is carSeriasListView.
        this.listView = carSeriasListView;
    }

    /**
     * Replaces the data and triggers a rebind; groupClickStatus keeps its position-keyed entries.
     */
    public void setModelList(List<BrandModleBean.DataBean> list) {
        this.modelList = list;
        this.notifyDataSetChanged();
    }

    public int getModelCount() {
        if (null == modelList) {
            return 0;
        }
        return modelList.size();
    }

    @Override
    public int getGroupCount() {
        if (null == modelList) {
            return 0;
        }
        return modelList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (null == modelList) {
            return 0;
        }
        return modelList.get(groupPosition).getCarModelList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modelList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return modelList.get(groupPosition).getCarModelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private boolean expanded = false;
    private boolean headerVisible = false;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        final BrandModleBean.DataBean modelListBean = modelList.get(groupPosition);
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_item_brandseria, null);
            holder = new GroupViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.contact_item_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A null group leaves a recycled row's previous title in place.
        if (null == modelListBean) {
            return convertView;
        }

        // The empty listener makes the title clickable, so taps on it are taken by the title
        // itself.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        String nameStr = modelListBean.getAnnualModel();
        holder.titleView.setText(nameStr);
        return convertView;
    }


    /**
     * 指示当前Header英文分类的折叠/展开状态
     */
    private SparseIntArray groupClickStatus = new SparseIntArray();
    /**
     * Set from the constructor's carSeriasListView argument; getHeaderState and getDockingState
     * call isGroupExpanded on it, so it must be non-null before either runs.
     */
    private ExpandableListView listView;

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Same mapping as the brand list: 2 for the last child, 0 for the header row of a
        // collapsed group, 1 otherwise.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // The floating header shows the annual model of the group at its position.
        String nameStr = modelList.get(groupPosition).getAnnualModel();
        ((TextView) header.findViewById(R.id.contact_item_title)).setText(nameStr);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupClickStatus.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey looks up groupPosition as a key and returns a negative value when no status
        // was stored for it.
        if (groupClickStatus.indexOfKey(groupPosition) >= 0) {
            return groupClickStatus.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.app_item_brand_seria_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Read on every bind, so the click below reports the model now in this row.
        final BrandModleBean.DataBean.CarModelListBean carModel = modelList.get(groupPosition).getCarModelList().get(childPosition);
        holder.brandNameTv.setText(carModel.getDisplay());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                // SeriesName is filled from getSubSeriesName; the other extras come straight from
                // the matching bean getters.
                intent.putExtra("BrandName",carModel.getBrandName())
                .putExtra("BrandId",carModel.getBrandId())
                .putExtra("SeriesId",carModel.getSeriesId())
                .putExtra("SeriesName",carModel.getSubSeriesName())
                .putExtra("ModelId",carModel.getModelId());

                // The result is set before finish so the calling activity receives it; the
                // EventBus post delivers the same model to subscribers of JsMyBackEvent.
                activity.setResult(113, intent);
                EventBus.getDefault().post(new JsMyBackEvent(111, carModel));
                activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        return convertView;
    }

    static class GroupViewHolder {
        TextView titleView;
    }

    public interface OnItemClickListener {
        void OnItemClick(BrandAllBean.DataBean.BrandListBean.BrandBean brandBean);
    }

    /**
     * ButterKnife.bind fills brandNameTv through the matching _ViewBinding class.
     */
    class ChildViewHolder {
        @BindView(com.lanvitor.android.h5.R.layout.baselib_activity_color_status_select)
        TextView brandNameTv;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getSectionForPosition(int groupPosition) {  //返回Section的字符
        // Returns the first character of the annual model as its code, e.g. a model starting with
        // "2" gives 50; an empty string throws in charAt.
        String key = modelList.get(groupPosition).getAnnualModel();
        return key.charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {  //返回首字母与sectionIndex相同的第一个下标
        // Uppercasing changes only letters, so year-like titles starting with digits compare
        // unchanged.
        for (int i = 0; i < getModelCount(); i++) {
            String sortStr = modelList.get(i).getAnnualModel();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
