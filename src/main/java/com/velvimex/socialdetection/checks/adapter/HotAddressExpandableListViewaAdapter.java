/*
 * Backs an expandable brand list with pinned section headers: each group is one BrandListBean
 * shown by its first letter, and each child is one BrandBean shown with its logo and name.
 * getHeaderState, configureHeader and the group click status pair implement the pinned header
 * view's HeaderAdapter contract, keyed by group position. The SectionIndexer methods map between
 * group positions and first-letter character codes. Tapping a child opens CarSeriasActivity with
 * the brand's id, name and logo and finishes the hosting activity.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.PinnedHeaderExpandableListView;
import com.velvimex.socialdetection.checks.activity.CarSeriasActivity;
import com.velvimex.socialdetection.checks.bean.BrandAllBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class HotAddressExpandableListViewaAdapter extends BaseExpandableListAdapter implements SectionIndexer, PinnedHeaderExpandableListView.HeaderAdapter {

    /**
     * Null until a list is given; the count methods treat null as empty, but the getters and view
     * methods index into it directly.
     */
    private List<BrandAllBean.DataBean.BrandListBean> brandList = null;
    private Context context;
    Activity activity;
    private ExpandableListView listView;
    private String keyword = "";
    private boolean loading = false;

    public HotAddressExpandableListViewaAdapter(Context context, List<BrandAllBean.DataBean.BrandListBean> list, Activity activity, ExpandableListView listView) {
        this.context = context;
        this.brandList = list;
        this.activity = activity;
        this.listView = listView;
    }

    /**
     * Swaps the list and triggers a rebind; entries in groupClickStatus are keyed by position and
     * are kept.
     */
    public void setBrandList(List<BrandAllBean.DataBean.BrandListBean> list) {
        this.brandList = list;
        this.notifyDataSetChanged();
    }

    public int getBrandCount() {
        if (null == brandList) {
            return 0;
        }
        return brandList.size();
    }

    @Override
    public int getGroupCount() {
        if (null == brandList) {
            return 0;
        }
        return brandList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (null == brandList) {
            return 0;
        }
        List<BrandAllBean.DataBean.BrandListBean.BrandBean> brand = brandList.get(groupPosition).getBrand();
        return brandList.get(groupPosition).getBrand().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brandList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return brandList.get(groupPosition).getBrand().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and repeat across groups, which matches hasStableIds returning false.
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

    private boolean headerVisible = false;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        final BrandAllBean.DataBean.BrandListBean brandListBean = brandList.get(groupPosition);
        if (null == convertView) {
            // Inflated with the activity's inflater and no parent; the holder is cached in the tag
            // for recycled rows.
            convertView = LayoutInflater.from(activity).inflate(R.layout.app_item_contact, null);
            holder = new GroupViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.contact_item_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A null group entry leaves a recycled row showing whatever letter it had before.
        if (null == brandListBean) {
            return convertView;
        }

        // Giving the title a click listener makes it clickable, so taps on the title are consumed
        // there and do nothing beyond the instrumentation calls.
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        String firstName =brandListBean.getFirstByte();
        holder.titleView.setText(firstName);
        return convertView;
    }


    /**
     * 指示当前Header英文分类的折叠/展开状态
     */
    private SparseIntArray groupClickStatus = new SparseIntArray();

    /**
     * Worked case for a group with 5 children: child 4 gives 2, the header row (-1) of a collapsed
     * group gives 0, and any other position gives 1. With no children childCount - 1 is -1, so the
     * header row gives 2 even when collapsed.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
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
        // The floating header uses the same title id as the group row and shows that group's first
        // letter.
        String nameStr = brandList.get(groupPosition).getFirstByte();
        ((TextView) header.findViewById(R.id.contact_item_title)).setText(nameStr);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        // Overwrites any earlier status stored for this position.
        groupClickStatus.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey looks up groupPosition as a key; a group with no stored status gives 0.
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
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.app_item_addresses_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Looked up on every bind, so the click listener below captures the brand now in this row,
        // not the one a recycled view first showed.
        final BrandAllBean.DataBean.BrandListBean.BrandBean brandBean = brandList.get(groupPosition).getBrand().get(childPosition);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // brandId is turned into a string by concatenation before it goes into the extras;
                // the name and logo URL are passed as the bean returns them.
                HotAddressExpandableListViewaAdapter.this.activity.startActivity(new Intent(HotAddressExpandableListViewaAdapter.this.activity, CarSeriasActivity.class)
                        .putExtra("brandId", brandBean.getBrandId()+"")
                        .putExtra("brandname", brandBean.getBrandName())
                        .putExtra("imgfirsturl", brandBean.getLogoImageUri()));
                // Finishing right after startActivity closes the brand list, so going back from
                // the series screen does not return to it.
                HotAddressExpandableListViewaAdapter.this.activity.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ImageHelper.getInstance().load(brandBean.getLogoImageUri(),holder.brandImgImg);
        holder.brandNameTv.setText(brandBean.getBrandName());
        return convertView;
    }

    static class GroupViewHolder {
        TextView titleView;
    }

    public interface OnItemClickListener {
        void OnItemClick(BrandAllBean.DataBean.BrandListBean.BrandBean brandBean);
    }

    /**
     * ButterKnife.bind fills these four fields through the matching _ViewBinding class, which
     * looks each one up by id in the row.
     */
    class ChildViewHolder {
        @BindView(com.lanvitor.android.h5.R.layout.baselib_activity_car_brand)
        ImageView brandImgImg;
        @BindView(com.lanvitor.android.h5.R.layout.baselib_activity_color_status_select)
        TextView brandNameTv;
        @BindView(R.layout.process_photo_item_child_gridview)
        LinearLayout contactChildIsselectLayout;
        @BindView(R.layout.pull_to_refresh_header_vertical)
        View contactsLayoutLine;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getSectionForPosition(int groupPosition) {
        // Returns the character code of the group's first letter as given, e.g. "B" yields 66; an
        // empty letter string throws in charAt.
        String key = brandList.get(groupPosition).getFirstByte();
        return key.charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {  //返回首字母与sectionIndex相同的第一个下标
        // Each group's letter is uppercased before the comparison, so section 66 finds the first
        // group whose letter starts with "b" or "B".
        for (int i = 0; i < getBrandCount(); i++) {
            String sortStr = brandList.get(i).getFirstByte();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is supplied; callers of getSections get null.
        return null;
    }

}
