/*
 * Drives a two-level expandable list of vehicle series: each group is a sub-brand and its children
 * are that group's series entries. Besides group and child rows, it answers the list's
 * pinned-header and docking queries, asking the ExpandableListView passed in whether a group is
 * expanded. It also remembers a click status for each group. Tapping a series row opens
 * CarModelActivity with that series' ids, brand name and the stored image URL, then finishes the
 * host activity. setBrands swaps the data and refreshes the list.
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
import com.velvimex.socialdetection.basecomponents.utils.controller.IDockingController;
import com.velvimex.socialdetection.basecomponents.view.PinnedHeaderExpandableListView;
import com.velvimex.socialdetection.checks.activity.CarModelActivity;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;
import com.velvimex.socialdetection.checks.bean.BrandSeriaBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

/******************************************
 * 类 名 称：SeriasExpandableListViewaAdapter
 * 类 描 述：车系adapter
 *****************************************/
public class SeriasExpandableListViewaAdapter extends BaseExpandableListAdapter implements SectionIndexer, IDockingController, PinnedHeaderExpandableListView.HeaderAdapter {
    /**
     * Sent on unchanged as the "imgfirsturl" extra when a series row is tapped.
     */
    String imageUrl = "";
    private List<BrandSeriaBean.DataBean> brands = null;
    private Context context;
    Activity activity;
    private String filterText = "";
    private boolean isFiltering = false;
    private boolean isLoaded = false;
    /**
     * Maps a group position to its click status; a group that was never set reads back as 0.
     */
    private SparseIntArray groupClickStatus = new SparseIntArray();
    /**
     * Taken from the third constructor argument and asked about group expansion in getDockingState
     * and getHeaderState.
     */
    private ExpandableListView expandableListView;

    public SeriasExpandableListViewaAdapter(String imageUrl, Context context, ExpandableListView expandableListView, List<BrandSeriaBean.DataBean> brands, Activity activity, ExpandableListView exListView) {
        this.context = context;
        this.brands = brands;
        this.activity = activity;
        this.expandableListView = expandableListView;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getDockingState(int groupPosition, int childPosition) {
        // A childPosition of -1 stands for the group row itself, and a collapsed group's row gives
        // state 1.
        if (childPosition == -1 && !expandableListView.isGroupExpanded(groupPosition)) {
            return 1;
        }
        // Otherwise the last child gives 2 and any other row gives 3. For example, with 4
        // children, position 3 gives 2 and position 0 gives 3. An expanded group with no children
        // gives 2 for its own row, because -1 then equals count minus 1.
        return childPosition == getChildrenCount(groupPosition) - 1 ? 2 : 3;
    }

    /**
     * Replaces the list reference and redraws. Null is accepted, and the count methods then report
     * an empty list.
     */
    public void setBrands(List<BrandSeriaBean.DataBean> brands) {
        this.brands = brands;
        this.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void OnItemClick(BrandAllBean.DataBean.BrandListBean.BrandBean brand);
    }

    /**
     * Same result as getGroupCount; it serves as the loop bound in getPositionForSection.
     */
    public int getBrandCount() {
        if (null == brands) {
            return 0;
        }
        return brands.size();
    }

    @Override
    public int getGroupCount() {
        if (null == brands) {
            return 0;
        }
        return brands.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (null == brands) {
            return 0;
        }
        // Each group's series list must be non-null. Only a null brands list is turned into 0.
        return brands.get(groupPosition).getSeries().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brands.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return brands.get(groupPosition).getSeries().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the index within the group, so they repeat from one group to the
        // next.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class GroupViewHolder {
        TextView titleTv;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        final BrandSeriaBean.DataBean bean = this.brands.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.app_item_brandseria, null);
            holder = new GroupViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.contact_item_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A null group entry returns the view with no new title or listener, so a recycled view
        // keeps the previous group's text.
        if (bean == null) {
            return convertView;
        }
        // The listener only runs the instrumentation hooks, but setting it makes the title view
        // clickable.
        holder.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NBSActionInstrumentation.onClickEventEnter(v, this);
               NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.titleTv.setText(bean.getSubBrandName());
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the group name's first character, unchanged, as the section
        // number; an empty name throws.
        return brands.get(position).getSubBrandName().charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans in order for the first group whose upper-cased name starts with the given char
        // code. For example, section 66 ('B') matches a name starting with "b". Returns -1 when no
        // group matches.
        for (int i = 0; i < getBrandCount(); i++) {
            String firstChar = brands.get(i).getSubBrandName().toUpperCase();
            if (firstChar.charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
      //true 指可点击 false，指不可点击，不可点击将导致点击事件无反应
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Header state: the last child of a group gives 2, a collapsed group's own row (-1) gives
        // 0, and anything else gives 1. The last-child test runs first, so a group with no
        // children gives 2 for its row even when collapsed.
        int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !expandableListView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Puts the pinned group's name into the header's title, which must use the same id as the
        // group row's title.
        String groupData =  brands.get(groupPosition).getSubBrandName();
        ((TextView) header.findViewById(R.id.contact_item_title)).setText(groupData);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
       this.groupClickStatus.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
       if (this.groupClickStatus.indexOfKey(groupPosition) >= 0) {
            return this.groupClickStatus.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.app_item_brand_seria_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The series is read fresh on each bind, and its final copy lets the click listener open
        // the series this recycled row shows now.
        BrandSeriaBean.DataBean.SeriesBean brand = brands.get(groupPosition).getSeries().get(childPosition);
        holder.brandNameTv.setText(brand.getDisplay());
        //跳转到车型界面
        final BrandSeriaBean.DataBean.SeriesBean finalSeries = brand;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 NBSActionInstrumentation.onClickEventEnter(v, this);
                 Intent i = new Intent(activity, CarModelActivity.class);
                 // The ids are turned into strings by appending "", so the receiving screen reads
                 // them as String extras.
                 i.putExtra("subSeriesId", finalSeries.getSubSeriesId() + "");
                 i.putExtra("brandId", finalSeries.getBrandId() + "");
                 i.putExtra("brandname", finalSeries.getBrandName());
                 i.putExtra("imgfirsturl", imageUrl);
                 activity.startActivity(i);
                 // The host activity closes after starting the model screen, so going back does
                 // not return to this list.
                 activity.finish();
                 NBSActionInstrumentation.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Holds the series name view, which ButterKnife fills through the generated binding class when
     * the row is first inflated.
     */
    class ChildViewHolder {
        @BindView(com.lanvitor.android.h5.R.layout.baselib_activity_color_status_select)
        TextView brandNameTv;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
