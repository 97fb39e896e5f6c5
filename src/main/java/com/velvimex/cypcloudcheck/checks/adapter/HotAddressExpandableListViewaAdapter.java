/*
 * Feeds a pinned-header ExpandableListView with brands grouped under a letter. Each group is a
 * BrandListBean whose getFirstByte text is the header and whose getBrand list supplies the child
 * rows with logo and name. Tapping a child opens CarSeriasActivity with that brand's id, name and
 * logo URI and finishes the hosting activity. The PinnedHeaderExpandableListView calls
 * getHeaderState, configureHeader and the group click status methods to draw and track the
 * floating header. The SectionIndexer methods map between list positions and header letters, and
 * updateListView swaps the list and refreshes the view.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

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
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.PinnedHeaderExpandableListView;
import com.velvimex.cypcloudcheck.checks.activity.CarSeriasActivity;
import com.velvimex.cypcloudcheck.checks.bean.BrandAllBean;

import java.util.List;

public class HotAddressExpandableListViewaAdapter extends BaseExpandableListAdapter implements
        SectionIndexer, PinnedHeaderExpandableListView.HeaderAdapter {
    /**
     * getCount, getGroupCount and getChildrenCount treat a null list as empty; the other accessors
     * and view builders require it to be set.
     */
    private List<BrandAllBean.DataBean.BrandListBean> list = null;
    private Context mContext;
    Activity activity;
    private OnItemClickListener itemClickListener;
    /**
     * Queried by getHeaderState to see whether a group is expanded.
     */
    private ExpandableListView listView;
    private String ids = "";
    private boolean isToMessage = false;
    private boolean isGroup = false;

    public interface OnItemClickListener {
        void OnItemClick(BrandAllBean.DataBean.BrandListBean.BrandBean brandBean);
    }

    public HotAddressExpandableListViewaAdapter(Context pContext, List<BrandAllBean.DataBean.BrandListBean> list, Activity activity, ExpandableListView listView) {
        this.mContext = pContext;
        this.list = list;
        this.activity = activity;
        this.listView = listView;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateListView(List<BrandAllBean.DataBean.BrandListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsToMessage(boolean isToMessage) {
        this.isToMessage = isToMessage;
    }

    public boolean getIsToMessage() {
        return isToMessage;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    /**
     * Pinned-header click status per group position, written and read by the header view; groups
     * never set report 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    public int getCount() {
        if (null == list) return 0;
        return list.size();
    }

    public List<BrandAllBean.DataBean.BrandListBean> getList() {
        return list;
    }

    public BrandAllBean.DataBean.BrandListBean getItem(int position) {
        if (null == list) return null;
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getGroupCount() {
        if (null == list) return 0;
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (null == list) return 0;
        int size = list.get(groupPosition).getBrand().size();
        return list.get(groupPosition).getBrand().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getBrand().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, which change when the list is replaced, so they are not declared
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BrandAllBean.DataBean.BrandListBean mContact = list.get(groupPosition);
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            // Inflated without a parent, so the layout's root params are not applied; the holder
            // is cached in the view tag for reuse by later calls.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.app_item_contact, null);
            groupViewHolder.contact_item_title = (TextView) convertView.findViewById(R.id.contact_item_title);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (HotAddressExpandableListViewaAdapter.GroupViewHolder) convertView.getTag();
        }
        // A null group returns the view as inflated or recycled, without setting its title.
        if (null == mContact) {
            return convertView;
        }

        // The empty listener still makes the title clickable, so taps on it are taken by this
        // listener instead of passing through to the row.
        groupViewHolder.contact_item_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        String firstByte = mContact.getFirstByte();
        groupViewHolder.contact_item_title.setText(firstByte);
        return convertView;
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Example: a group with 5 children gives state 2 at childPosition 4, so the header is
        // pushed up by the next group; at -1 with the group collapsed it is 0; otherwise 1.
        final int childCount = getChildrenCount(groupPosition);
        // 2: pushed up, 0: gone, 1: visible
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    class GroupViewHolder {
        TextView contact_item_title;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition,
                                int alpha) {
        String groupData = list.get(groupPosition).getFirstByte();
        ((TextView) header.findViewById(R.id.contact_item_title))
                .setText(groupData);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey is checked first so an unknown group returns 0 explicitly.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.app_item_addresses_item, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The child is looked up again on every call, so a recycled row always shows the brand at
        // this group and child position.
        final BrandAllBean.DataBean.BrandListBean.BrandBean user = (BrandAllBean.DataBean.BrandListBean.BrandBean) list.get(groupPosition).getBrand().get(childPosition);

        // A new listener is attached per bind so the click uses this row's brand; the id is sent
        // as a String by concatenation, e.g. 42 becomes "42".
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, CarSeriasActivity.class)
                .putExtra("brandId",""+user.getBrandId())
                .putExtra("brandname",user.getBrandName())
                .putExtra("imgfirsturl",user.getLogoImageUri())
                );
                // Finishing right after startActivity removes this screen from the back stack, so
                // going back from the series screen skips the brand list.
                activity.finish();
            }
        });

        ImageHelper.getInstance().load(user.getLogoImageUri(), childViewHolder.brandImgImg);
        childViewHolder.brandNameTv.setText(user.getBrandName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the group's first header character, for example 66 for
        // "B"; the header text must be non-empty.
        return list.get(position).getFirstByte().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan in list order that returns the first group whose upper-cased first character
        // equals section, so for section 'B' with groups A, B, C it returns 1; -1 means no group
        // matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getFirstByte();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @SuppressWarnings("unused")
    private String getAlpha(String str) {
        // Takes the first character after trimming, e.g. " b" gives "B" and "1" gives "#"; an
        // all-blank string throws, since substring needs one character.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    class ChildViewHolder {
        @BindView(R.id.contact_child_isselect_layout)
        LinearLayout contactChildIsselectLayout;
        @BindView(R.id.brand_img_img)
        ImageView brandImgImg;
        @BindView(R.id.brand_name_tv)
        TextView brandNameTv;
        @BindView(R.id.contacts_layout_line)
        View contactsLayoutLine;

        /**
         * ButterKnife.bind fills the four annotated fields by resource id; the Unbinder it returns
         * is not stored.
         */
        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
